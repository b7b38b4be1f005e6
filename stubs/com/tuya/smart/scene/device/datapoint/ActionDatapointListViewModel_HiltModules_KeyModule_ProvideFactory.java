/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.device.datapoint;

public final class ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory {

    private ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return ActionDatapointListViewModel.class.getName();
    }
}
