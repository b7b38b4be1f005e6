/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.home.offline;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;

public class OfflineDeviceListModel extends ViewModel {
    public final LoadOfflineDeviceUserCase loadOfflineDeviceUserCase;

    public OfflineDeviceListModel(LoadOfflineDeviceUserCase loadOfflineDeviceUserCase) {
        this.loadOfflineDeviceUserCase = loadOfflineDeviceUserCase;
    }
}
