/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.recommend.detail;

public final class RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory {

    private RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return RecommendDetailViewModel.class.getName();
    }
}
