/* Stand-in for the smart-home SDK's TuyaSmartSdk (not served by Maven): its event bus is EventBus's default bus, so
   the app's subscribers get the events the bundles post. */
package com.tuya.smart.android.base;

import org.greenrobot.eventbus.EventBus;

public final class TuyaSmartSdk {

    private TuyaSmartSdk() {
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
