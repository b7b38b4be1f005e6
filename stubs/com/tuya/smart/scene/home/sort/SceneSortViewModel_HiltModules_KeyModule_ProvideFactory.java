/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.home.sort;

public final class SceneSortViewModel_HiltModules_KeyModule_ProvideFactory {

    private SceneSortViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return SceneSortViewModel.class.getName();
    }
}
