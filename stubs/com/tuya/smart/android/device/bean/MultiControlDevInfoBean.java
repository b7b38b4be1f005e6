/* Stand-in for the smart-home SDK's MultiControlDevInfoBean (not served by Maven): a device that can be linked. */
package com.tuya.smart.android.device.bean;

public class MultiControlDevInfoBean {

    private final String devId;
    private final String name;
    private final String iconUrl;

    public MultiControlDevInfoBean(String devId, String name, String iconUrl) {
        this.devId = devId;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
