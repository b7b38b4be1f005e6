/* Stand-in for the smart-home home-page framework's energy entrance type (not served by Maven): the entrance view a
   home page shows, and the check that decides whether it shows for a home. */
package com.tuya.smart.homepage.energy.management.api;

import android.view.View;

import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;

public interface EnergyManagementApi {

    View getEntranceView();

    void checkEntrance(long homeId, EnergyManagementResultListener listener);
}
