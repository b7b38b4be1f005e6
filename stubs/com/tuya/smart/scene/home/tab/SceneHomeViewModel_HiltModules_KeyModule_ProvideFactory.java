/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.home.tab;

public final class SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory {

    private SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return SceneHomeViewModel.class.getName();
    }
}
