/* Stand-in for the smart-home UI framework's MicroContext (not served by Maven): the way to its service registry. */
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class MicroContext {

    /** The application given to TuyaHomeSdk.init. */
    public static Application getApplication() {
        return (Application) TuyaHomeSdk.getContext();
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findServiceByInterface(String interfaceName) {
        return MicroServiceManager.getInstance().findServiceByInterface(interfaceName);
    }
}
