/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.construct.extension;

public final class IconStyleViewModel_HiltModules_KeyModule_ProvideFactory {

    private IconStyleViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return IconStyleViewModel.class.getName();
    }
}
