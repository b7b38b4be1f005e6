/* Stand-in for the smart-home SDK's DeviceMultiControlRelationBean (not served by Maven): a device's linkable data points. */
package com.tuya.smart.android.device.bean;

import java.util.List;

public class DeviceMultiControlRelationBean {

    private final List<MultiControlDataPointsBean> datapoints;

    public DeviceMultiControlRelationBean(List<MultiControlDataPointsBean> datapoints) {
        this.datapoints = datapoints;
    }

    public List<MultiControlDataPointsBean> getDatapoints() {
        return datapoints;
    }
}
