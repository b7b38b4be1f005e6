/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.condition.geofencing;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

public class GeofencingModeViewModel extends ViewModel {
    public final UpdateEditConditionUseCase updateEditConditionUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;

    public GeofencingModeViewModel(
            UpdateEditConditionUseCase updateEditConditionUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase) {
        this.updateEditConditionUseCase = updateEditConditionUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
    }
}
