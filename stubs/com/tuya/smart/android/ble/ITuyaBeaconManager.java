/* Stand-in for the smart-home SDK's beacon manager: scans for the beacons the given devices send. */
package com.tuya.smart.android.ble;

import java.util.List;

public interface ITuyaBeaconManager {

    void startScanBeacon(List<String> devIds);

    void stopScanBeacon(List<String> devIds);
}
