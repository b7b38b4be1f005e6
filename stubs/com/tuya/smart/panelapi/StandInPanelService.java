/* Stand-in for the smart-home panel bundle's service (its device panels are the SDK's and can't be had): a scan
   result goes on the SDK's event bus, where a panel would take it. Registered in META-INF/services. */
package com.tuya.smart.panelapi;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.event.type.ScanEventModel;

public class StandInPanelService extends AbsPanelService {

    @Override
    public void sendScanResult(ScanEventModel model) {
        TuyaSmartSdk.getEventBus().post(model);
    }
}
