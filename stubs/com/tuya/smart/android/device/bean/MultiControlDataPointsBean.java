/* Stand-in for the smart-home SDK's MultiControlDataPointsBean (not served by Maven): a data point that can be linked. */
package com.tuya.smart.android.device.bean;

public class MultiControlDataPointsBean {

    private final int dpId;
    private final String code;
    private final String name;

    public MultiControlDataPointsBean(int dpId, String code, String name) {
        this.dpId = dpId;
        this.code = code;
        this.name = name;
    }

    public int getDpId() {
        return dpId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
