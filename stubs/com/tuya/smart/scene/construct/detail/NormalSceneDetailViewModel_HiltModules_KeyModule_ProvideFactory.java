/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.construct.detail;

public final class NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory {

    private NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return NormalSceneDetailViewModel.class.getName();
    }
}
