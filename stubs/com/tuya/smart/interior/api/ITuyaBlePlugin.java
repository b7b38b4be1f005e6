/* Stand-in for the smart-home SDK's BLE plugin: the way to its beacon manager and its BLE manager (file transfer). */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.ble.ITuyaBeaconManager;
import com.tuya.smart.android.ble.StandInBleManager;

public interface ITuyaBlePlugin {

    ITuyaBeaconManager getTuyaBeaconManager();

    default StandInBleManager getTuyaBleManager() {
        return StandInBleManager.INSTANCE;
    }
}
