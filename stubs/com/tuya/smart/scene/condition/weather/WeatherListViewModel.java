/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.condition.weather;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;

public class WeatherListViewModel extends ViewModel {
    public final LoadWeatherListUseCase loadWeatherListUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;

    public WeatherListViewModel(
            LoadWeatherListUseCase loadWeatherListUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase) {
        this.loadWeatherListUseCase = loadWeatherListUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
    }
}
