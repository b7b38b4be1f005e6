/* Stand-in for the smart-home home-page framework's home menu contract (not served by Maven): the entrance checks. */
package com.tuya.smart.homepage.menu.api;

import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;

public interface HomePageMenuContract {

    interface Presenter {
        void checkHomeSecurityEntrance(long familyId, Object listener);

        void checkHomeEnergyManagementEntrance(long familyId, EnergyManagementResultListener listener);

        void checkIpcPreviewEntrance(long familyId);

        void checkHomeElectionGatewayEntrance(long familyId);
    }

    interface View<P extends Presenter> {
    }
}
