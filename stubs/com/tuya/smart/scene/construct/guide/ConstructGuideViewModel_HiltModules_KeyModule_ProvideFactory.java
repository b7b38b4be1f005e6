/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.construct.guide;

public final class ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory {

    private ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return ConstructGuideViewModel.class.getName();
    }
}
