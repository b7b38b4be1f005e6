/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.action.linkage;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;

public class ChooseLinkageViewModel extends ViewModel {
    public final LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote;
    public final LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote;
    public final UpdateEditActionListUseCase updateEditActionListUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;

    public ChooseLinkageViewModel(
            LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
            LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote,
            UpdateEditActionListUseCase updateEditActionListUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase) {
        this.loadNormalManualListUseCaseFromRemote = loadNormalManualListUseCaseFromRemote;
        this.loadNormalAutomationListUseCaseFromRemote = loadNormalAutomationListUseCaseFromRemote;
        this.updateEditActionListUseCase = updateEditActionListUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
    }
}
