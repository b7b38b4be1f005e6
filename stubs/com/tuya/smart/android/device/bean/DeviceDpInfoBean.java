/* Stand-in for the smart-home SDK's DeviceDpInfoBean (not served by Maven): one data point of a device. */
package com.tuya.smart.android.device.bean;

public class DeviceDpInfoBean {

    private final String dpId;
    private final String code;
    private final String name;

    public DeviceDpInfoBean(String dpId, String code, String name) {
        this.dpId = dpId;
        this.code = code;
        this.name = name;
    }

    public String getDpId() {
        return dpId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
