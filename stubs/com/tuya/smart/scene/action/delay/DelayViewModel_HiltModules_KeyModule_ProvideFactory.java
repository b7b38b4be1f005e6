/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.action.delay;

public final class DelayViewModel_HiltModules_KeyModule_ProvideFactory {

    private DelayViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return DelayViewModel.class.getName();
    }
}
