/* Stand-in for the smart-home home-page framework's energy management contract (not served by Maven). */
package com.tuya.smart.homepage.energy.management.api;

import android.app.Activity;

import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;

public interface EnergyManagementContract {

    interface Presenter {
        void requestShowEnergyManagementEntrance();

        void requestHideEnergyManagementEntrance();

        void checkHomeEnergyManagementEntrance(long homeId, EnergyManagementResultListener listener);

        void gotoHomeEnergyManagement(Activity context);

        void start();
    }

    interface View<P extends Presenter> {
        void setPresenter(P presenter);

        void showEnergyManagementEntrance();

        void hideEnergyManagementEntrance();
    }
}
