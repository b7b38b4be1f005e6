/* Stand-in for the smart-home activator kit's Wi-Fi helper (not served by Maven): keeps the application it is
   started with. */
package com.tuya.smart.activator.ui.kit.utils.wifiutil;

import android.app.Application;

public final class Wifi {

    public static final Wifi INSTANCE = new Wifi();

    private Application application;

    private Wifi() {
    }

    public void init(Application application) {
        this.application = application;
    }
}
