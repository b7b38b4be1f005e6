/* Stand-in for the smart-home SDK's network event receiver type (not served by Maven). */
package com.tuya.smart.android.base.event;

public interface NetWorkStatusEvent {

    void onEvent(NetWorkStatusEventModel eventModel);
}
