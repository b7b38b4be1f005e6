/* Stand-in for the smart-home activator kit's device store (not served by Maven): the cloud stand-in's devices. */
package com.tuya.smart.activator.core.kit.devicecore;

import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

public final class TyActivatorDeviceCoreKit {

    public static final TyActivatorDeviceCoreKit INSTANCE = new TyActivatorDeviceCoreKit();
    private final DataInstance data = new DataInstance();

    private TyActivatorDeviceCoreKit() {
    }

    public DataInstance getDataInstance() {
        return data;
    }

    public static final class DataInstance {

        /** The device with devId in any home, or null. */
        public DeviceBean getDev(String devId) {
            return StandInCloud.findDevice(devId);
        }
    }
}
