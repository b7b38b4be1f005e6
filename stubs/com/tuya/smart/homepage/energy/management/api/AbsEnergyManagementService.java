/* Stand-in for the smart-home home-page framework's energy management service type (not served by Maven). */
package com.tuya.smart.homepage.energy.management.api;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.api.VisibilityListener;

public abstract class AbsEnergyManagementService {

    public abstract void registerEnergyManagementIconVisibilityListener(VisibilityListener listener);

    public abstract void unregisterEnergyManagementIconVisibilityListener(VisibilityListener listener);

    public abstract void onEnergyManagementIconVisibilityChange(int visibility);

    public abstract EnergyManagementApi obtain(Fragment fragment);
}
