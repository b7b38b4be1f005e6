/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.condition.weather.detail;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.tuya.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.tuya.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

public class WeatherDetailViewModel extends ViewModel {
    public final LocateCityByCoordinateUseCase locateCityByCoordinateUseCase;
    public final LoadWeatherDetailUseCase loadWeatherDetailUseCase;
    public final LoadEditWeatherDetailUseCase loadEditWeatherDetailUseCase;
    public final UpdateEditConditionUseCase updateEditConditionUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final FamilySettingUseCase familySettingUseCase;

    public WeatherDetailViewModel(
            LocateCityByCoordinateUseCase locateCityByCoordinateUseCase,
            LoadWeatherDetailUseCase loadWeatherDetailUseCase,
            LoadEditWeatherDetailUseCase loadEditWeatherDetailUseCase,
            UpdateEditConditionUseCase updateEditConditionUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase,
            FamilySettingUseCase familySettingUseCase) {
        this.locateCityByCoordinateUseCase = locateCityByCoordinateUseCase;
        this.loadWeatherDetailUseCase = loadWeatherDetailUseCase;
        this.loadEditWeatherDetailUseCase = loadEditWeatherDetailUseCase;
        this.updateEditConditionUseCase = updateEditConditionUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.familySettingUseCase = familySettingUseCase;
    }
}
