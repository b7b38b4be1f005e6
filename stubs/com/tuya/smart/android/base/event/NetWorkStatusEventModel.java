/* Stand-in for the smart-home SDK's network event (not served by Maven). */
package com.tuya.smart.android.base.event;

public class NetWorkStatusEventModel {

    private final boolean available;

    public NetWorkStatusEventModel(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
