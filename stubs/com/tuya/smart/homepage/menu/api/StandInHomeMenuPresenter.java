/* Stand-in for the smart-home home-page framework's home menu presenter (not served by Maven): the energy check goes
   to the energy plugin of the fragment; the security, camera preview and gateway election bundles can't be had,
   so their entrances stay hidden. */
package com.tuya.smart.homepage.menu.api;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService;
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi;
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;

public class StandInHomeMenuPresenter implements HomePageMenuContract.Presenter {

    private final Fragment fragment;
    private EnergyManagementApi energy;

    public StandInHomeMenuPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void checkHomeSecurityEntrance(long familyId, Object listener) {
        Log.d("StandInHomeMenu", "no security bundle, family " + familyId);
    }

    @Override
    public void checkHomeEnergyManagementEntrance(long familyId, EnergyManagementResultListener listener) {
        if (energy == null) {
            AbsEnergyManagementService service = MicroContext.findServiceByInterface(AbsEnergyManagementService.class.getName());
            energy = service == null ? null : service.obtain(fragment);
        }
        if (energy != null) {
            energy.checkEntrance(familyId, listener);
        }
    }

    @Override
    public void checkIpcPreviewEntrance(long familyId) {
        Log.d("StandInHomeMenu", "no camera preview bundle, family " + familyId);
    }

    @Override
    public void checkHomeElectionGatewayEntrance(long familyId) {
        Log.d("StandInHomeMenu", "no gateway election bundle, family " + familyId);
    }
}
