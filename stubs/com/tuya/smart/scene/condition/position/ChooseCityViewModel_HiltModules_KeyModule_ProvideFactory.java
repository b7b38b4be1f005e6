/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.condition.position;

public final class ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory {

    private ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return ChooseCityViewModel.class.getName();
    }
}
