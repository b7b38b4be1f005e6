/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.condition.weather.detail;

public final class WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory {

    private WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return WeatherDetailViewModel.class.getName();
    }
}
