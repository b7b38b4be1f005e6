/* Stand-in for the smart-home home-page framework's energy entrance answer (not served by Maven). */
package com.tuya.smart.homepage.energy.management.api.business;

public interface EnergyManagementResultListener {

    void onSuccess(boolean entrance, String pId);

    void onError(String errorCode, String errorMessage);
}
