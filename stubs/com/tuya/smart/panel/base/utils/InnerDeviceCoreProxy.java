/* Stand-in for the smart-home panel kit's device lookup: the devices the stand-in cloud knows. */
package com.tuya.smart.panel.base.utils;

import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

public class InnerDeviceCoreProxy {

    public static DeviceBean getDeviceBean(String devId) {
        return StandInCloud.findDevice(devId);
    }
}
