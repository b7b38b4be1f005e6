/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.home.manual;

public final class ManualListViewModel_HiltModules_KeyModule_ProvideFactory {

    private ManualListViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return ManualListViewModel.class.getName();
    }
}
