/* Stand-in for the smart-home SDK's TuyaSmartSdk (not served by Maven): the SDK's event bus, the one TuyaSdk keeps. */
package com.tuya.smart.android.base;

import com.tuya.smart.sdk.TuyaSdk;

public class TuyaSmartSdk {

    public static TuyaSdk.EventBus getEventBus() {
        return TuyaSdk.getEventBus();
    }
}
