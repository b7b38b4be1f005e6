/* Stand-in for the smart-home SDK's plugin registry (not served by Maven): SDK plugins by their type. The user
   plugin answers with TuyaHomeSdk's signed-in user; the BLE plugin's beacon manager is StandInBeaconManager. */
package com.tuya.sdk.core;

import com.tuya.sdk.user.api.ITuyaUserAggregationPlugin;
import com.tuya.smart.android.ble.StandInBeaconManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.api.ITuyaBlePlugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginManager {

    private static final Map<Class<?>, Object> PLUGINS = new ConcurrentHashMap<>();

    static {
        ITuyaUserAggregationPlugin user = () -> () -> TuyaHomeSdk.getUserInstance().getUser();
        PLUGINS.put(ITuyaUserAggregationPlugin.class, user);
        StandInBeaconManager beacons = new StandInBeaconManager();
        ITuyaBlePlugin ble = () -> beacons;
        PLUGINS.put(ITuyaBlePlugin.class, ble);
    }

    public static <T> T service(Class<T> type) {
        return type.cast(PLUGINS.get(type));
    }
}
