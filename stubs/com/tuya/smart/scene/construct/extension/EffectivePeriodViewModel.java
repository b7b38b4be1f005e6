/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.construct.extension;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.tuya.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.tuya.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;

public class EffectivePeriodViewModel extends ViewModel {
    public final LocateCityByCoordinateUseCase locateCityByCoordinateUseCase;
    public final LocateCityByCityIdUseCase locateCityByCityIdUseCase;
    public final FamilySettingUseCase familySettingUseCase;

    public EffectivePeriodViewModel(
            LocateCityByCoordinateUseCase locateCityByCoordinateUseCase,
            LocateCityByCityIdUseCase locateCityByCityIdUseCase,
            FamilySettingUseCase familySettingUseCase) {
        this.locateCityByCoordinateUseCase = locateCityByCoordinateUseCase;
        this.locateCityByCityIdUseCase = locateCityByCityIdUseCase;
        this.familySettingUseCase = familySettingUseCase;
    }
}
