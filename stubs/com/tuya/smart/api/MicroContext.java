/* Stand-in for the smart-home UI framework's MicroContext (not served by Maven): the way to its service registry. */
package com.tuya.smart.api;

import com.tuya.smart.api.service.MicroServiceManager;

public class MicroContext {

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static Object findServiceByInterface(String interfaceName) {
        return MicroServiceManager.getInstance().findServiceByInterface(interfaceName);
    }
}
