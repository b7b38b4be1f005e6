/* Stand-in for the smart-home panel bundle's service type (not served by Maven): hands a scan to the device panel
   that asked for it. */
package com.tuya.smart.panelapi;

import com.tuyasmart.stencil.event.type.ScanEventModel;

public abstract class AbsPanelService {

    public abstract void sendScanResult(ScanEventModel model);
}
