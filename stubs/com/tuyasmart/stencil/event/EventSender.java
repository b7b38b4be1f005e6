/* Stand-in for the smart-home framework's event sender (not served by Maven): events go on the SDK's event bus. */
package com.tuyasmart.stencil.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.event.type.ScanEventModel;

public final class EventSender {

    private EventSender() {
    }

    /** Tells the screen that asked for a scan (source names it) what was scanned. */
    public static void scanCallBack(String result, String source) {
        ScanEventModel model = new ScanEventModel();
        model.setResult(result);
        model.setSource(source);
        TuyaSmartSdk.getEventBus().post(model);
    }
}
