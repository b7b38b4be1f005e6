/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.construct.extension;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.tuya.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.tuya.smart.scene.core.domain.extension.LoadIconStyleUseCase;

public class SceneExtensionInfoViewModel extends ViewModel {
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase;
    public final GenerateIconStyleUseCase generateIconStyleUseCase;
    public final LoadIconStyleUseCase loadIconStyleUseCase;

    public SceneExtensionInfoViewModel(
            LoadEditSceneUseCase loadEditSceneUseCase,
            UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase,
            GenerateIconStyleUseCase generateIconStyleUseCase,
            LoadIconStyleUseCase loadIconStyleUseCase) {
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.updateSceneExtConditionUseCase = updateSceneExtConditionUseCase;
        this.generateIconStyleUseCase = generateIconStyleUseCase;
        this.loadIconStyleUseCase = loadIconStyleUseCase;
    }
}
