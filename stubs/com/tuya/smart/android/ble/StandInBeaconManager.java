/* Stand-in for the smart-home SDK's beacon scanner (a radio: no beacon is ever heard): keeps which devices are
   being scanned for, and, as a scanner must, refuses to start while the phone's Bluetooth is off or absent. */
package com.tuya.smart.android.ble;

import android.bluetooth.BluetoothAdapter;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class StandInBeaconManager implements ITuyaBeaconManager {

    private final Set<String> scanning = new CopyOnWriteArraySet<>();

    @Override
    public void startScanBeacon(List<String> devIds) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new IllegalStateException("Bluetooth is off");
        }
        scanning.addAll(devIds);
    }

    @Override
    public void stopScanBeacon(List<String> devIds) {
        scanning.removeAll(devIds);
    }

    public boolean isScanning(String devId) {
        return scanning.contains(devId);
    }
}
