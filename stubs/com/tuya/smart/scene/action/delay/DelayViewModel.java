/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.action.delay;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;

public class DelayViewModel extends ViewModel {
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final UpdateEditActionUseCase updateEditActionUseCase;

    public DelayViewModel(
            LoadEditSceneUseCase loadEditSceneUseCase,
            UpdateEditActionUseCase updateEditActionUseCase) {
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.updateEditActionUseCase = updateEditActionUseCase;
    }
}
