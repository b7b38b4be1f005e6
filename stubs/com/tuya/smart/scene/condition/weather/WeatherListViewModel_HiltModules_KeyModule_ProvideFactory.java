/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.condition.weather;

public final class WeatherListViewModel_HiltModules_KeyModule_ProvideFactory {

    private WeatherListViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return WeatherListViewModel.class.getName();
    }
}
