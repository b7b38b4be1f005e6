/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.construct.detail;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.DeleteSceneUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSupportAction;
import com.tuya.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.tuya.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.tuya.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.tuya.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.tuya.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.SortActionsUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.tuya.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.tuya.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchAutomationUseCase;

public class NormalSceneDetailViewModel extends ViewModel {
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final UpdateEditSceneUseCase updateEditSceneUseCase;
    public final ClearEditSceneUseCase clearEditSceneUseCase;
    public final LoadSceneDetailUseCase loadSceneDetailUseCase;
    public final NameUpdateEventUserCase nameUpdateEventUserCase;
    public final LoadConditionAllUseCase loadConditionAllUseCase;
    public final SaveEditSceneUseCase saveEditSceneUseCase;
    public final DeleteSceneUseCase deleteSceneUseCase;
    public final LoadSimpleSceneUseCase loadSimpleSceneUseCase;
    public final UpdateEditConditionUseCase updateEditConditionUseCase;
    public final LoadConditionItemUseCase loadConditionItemUseCase;
    public final UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase;
    public final GenerateIconStyleUseCase generateIconStyleUseCase;
    public final SwitchAutomationUseCase switchAutomationUseCase;
    public final RemoveConditionUseCase removeConditionUseCase;
    public final RemoveActionUseCase removeActionUseCase;
    public final SortActionsUseCase sortActionsUseCase;
    public final LoadSceneChangeUseCase loadSceneChangeUseCase;
    public final LoadIconStyleUseCase loadIconStyleUseCase;
    public final ValidateSceneUseCase validateSceneUseCase;
    public final LoadSupportAction loadSupportAction;

    public NormalSceneDetailViewModel(
            LoadEditSceneUseCase loadEditSceneUseCase,
            UpdateEditSceneUseCase updateEditSceneUseCase,
            ClearEditSceneUseCase clearEditSceneUseCase,
            LoadSceneDetailUseCase loadSceneDetailUseCase,
            NameUpdateEventUserCase nameUpdateEventUserCase,
            LoadConditionAllUseCase loadConditionAllUseCase,
            SaveEditSceneUseCase saveEditSceneUseCase,
            DeleteSceneUseCase deleteSceneUseCase,
            LoadSimpleSceneUseCase loadSimpleSceneUseCase,
            UpdateEditConditionUseCase updateEditConditionUseCase,
            LoadConditionItemUseCase loadConditionItemUseCase,
            UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase,
            GenerateIconStyleUseCase generateIconStyleUseCase,
            SwitchAutomationUseCase switchAutomationUseCase,
            RemoveConditionUseCase removeConditionUseCase,
            RemoveActionUseCase removeActionUseCase,
            SortActionsUseCase sortActionsUseCase,
            LoadSceneChangeUseCase loadSceneChangeUseCase,
            LoadIconStyleUseCase loadIconStyleUseCase,
            ValidateSceneUseCase validateSceneUseCase,
            LoadSupportAction loadSupportAction) {
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.updateEditSceneUseCase = updateEditSceneUseCase;
        this.clearEditSceneUseCase = clearEditSceneUseCase;
        this.loadSceneDetailUseCase = loadSceneDetailUseCase;
        this.nameUpdateEventUserCase = nameUpdateEventUserCase;
        this.loadConditionAllUseCase = loadConditionAllUseCase;
        this.saveEditSceneUseCase = saveEditSceneUseCase;
        this.deleteSceneUseCase = deleteSceneUseCase;
        this.loadSimpleSceneUseCase = loadSimpleSceneUseCase;
        this.updateEditConditionUseCase = updateEditConditionUseCase;
        this.loadConditionItemUseCase = loadConditionItemUseCase;
        this.updateSceneExtConditionUseCase = updateSceneExtConditionUseCase;
        this.generateIconStyleUseCase = generateIconStyleUseCase;
        this.switchAutomationUseCase = switchAutomationUseCase;
        this.removeConditionUseCase = removeConditionUseCase;
        this.removeActionUseCase = removeActionUseCase;
        this.sortActionsUseCase = sortActionsUseCase;
        this.loadSceneChangeUseCase = loadSceneChangeUseCase;
        this.loadIconStyleUseCase = loadIconStyleUseCase;
        this.validateSceneUseCase = validateSceneUseCase;
        this.loadSupportAction = loadSupportAction;
    }
}
