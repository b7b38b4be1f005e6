/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.condition.position;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.tuya.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.tuya.smart.scene.core.domain.edit.FamilySettingUseCase;

public class ChooseCityViewModel extends ViewModel {
    public final LocateCityByCoordinateUseCase locateCityByCoordinateUseCase;
    public final LoadCityListUseCase loadCityListUseCase;
    public final FamilySettingUseCase familySettingUseCase;
    public final Context context;

    public ChooseCityViewModel(
            LocateCityByCoordinateUseCase locateCityByCoordinateUseCase,
            LoadCityListUseCase loadCityListUseCase,
            FamilySettingUseCase familySettingUseCase,
            Context context) {
        this.locateCityByCoordinateUseCase = locateCityByCoordinateUseCase;
        this.loadCityListUseCase = loadCityListUseCase;
        this.familySettingUseCase = familySettingUseCase;
        this.context = context;
    }
}
