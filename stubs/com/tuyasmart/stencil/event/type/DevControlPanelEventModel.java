/* Stand-in for the smart-home framework's "open this device's panel" event (not served by Maven). */
package com.tuyasmart.stencil.event.type;

import android.os.Bundle;

public class DevControlPanelEventModel {

    private final String devId;
    private Bundle extraInfo;

    public DevControlPanelEventModel(String devId) {
        this.devId = devId;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getDevId() {
        return devId;
    }
}
