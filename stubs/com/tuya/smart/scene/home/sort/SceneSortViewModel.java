/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.home.sort;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.DeleteSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.tuya.smart.scene.core.domain.home.SortSceneListUseCase;

public class SceneSortViewModel extends ViewModel {
    public final LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote;
    public final LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote;
    public final SortSceneListUseCase sortSceneListUseCase;
    public final DeleteSceneUseCase deleteSceneUseCase;

    public SceneSortViewModel(
            LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
            LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote,
            SortSceneListUseCase sortSceneListUseCase,
            DeleteSceneUseCase deleteSceneUseCase) {
        this.loadNormalManualListUseCaseFromRemote = loadNormalManualListUseCaseFromRemote;
        this.loadNormalAutomationListUseCaseFromRemote = loadNormalAutomationListUseCaseFromRemote;
        this.sortSceneListUseCase = sortSceneListUseCase;
        this.deleteSceneUseCase = deleteSceneUseCase;
    }
}
