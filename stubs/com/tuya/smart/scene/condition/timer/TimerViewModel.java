/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.condition.timer;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

public class TimerViewModel extends ViewModel {
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final UpdateEditConditionUseCase updateEditConditionUseCase;
    public final Context context;

    public TimerViewModel(
            LoadEditSceneUseCase loadEditSceneUseCase,
            UpdateEditConditionUseCase updateEditConditionUseCase,
            Context context) {
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.updateEditConditionUseCase = updateEditConditionUseCase;
        this.context = context;
    }
}
