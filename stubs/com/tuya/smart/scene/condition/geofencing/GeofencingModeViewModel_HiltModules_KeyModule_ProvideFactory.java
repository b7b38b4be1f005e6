/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.condition.geofencing;

public final class GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory {

    private GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return GeofencingModeViewModel.class.getName();
    }
}
