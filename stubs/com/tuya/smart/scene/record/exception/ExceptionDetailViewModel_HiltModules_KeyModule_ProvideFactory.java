/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.record.exception;

public final class ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory {

    private ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return ExceptionDetailViewModel.class.getName();
    }
}
