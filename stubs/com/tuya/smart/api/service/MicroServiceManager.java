/* Stand-in for the smart-home UI framework's service registry (not served by Maven): services by the name of the
   type they implement. The stand-in bundles' own services are there from the start; the app registers its own, in
   code or as data: a class-path file META-INF/services/<type name> naming the implementing class. */
package com.tuya.smart.api.service;

import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.api.StandInPanelCallerService;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.scene.business.api.StandInSceneBusinessService;
import com.tuyasmart.stencil.location.LocationService;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class MicroServiceManager {

    private static final MicroServiceManager INSTANCE = new MicroServiceManager();
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    private MicroServiceManager() {
        services.put(AbsPanelCallerService.class.getName(), new StandInPanelCallerService());
        services.put(ITuyaSceneBusinessService.class.getName(), new StandInSceneBusinessService());
        services.put(LocationService.class.getName(), new LocationService());
    }

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    public void registerService(String interfaceName, Object service) {
        services.put(interfaceName, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        Object service = services.get(interfaceName);
        if (service == null) {
            try {
                Iterator<?> found = ServiceLoader.load(Class.forName(interfaceName)).iterator();
                if (found.hasNext()) {
                    service = found.next();
                    services.put(interfaceName, service);
                }
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return (T) service;
    }
}
