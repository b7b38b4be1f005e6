/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.home.automation;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.tuya.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.tuya.smart.scene.core.domain.recommend.LoadCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate;

public class AutomationListViewModel extends ViewModel {
    public final LoadNormalAutomationListUseCase loadNormalAutomationListUseCase;
    public final LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote;
    public final LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase;
    public final LoadRecommendListUseCase loadRecommendListUseCase;
    public final LoadCollectListUseCase loadCollectListUseCase;
    public final SceneOperateViewModelDelegate sceneOperateViewModelDelegate;
    public final WriteSceneListIsEmpty writeSceneListIsEmpty;

    public AutomationListViewModel(
            LoadNormalAutomationListUseCase loadNormalAutomationListUseCase,
            LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote,
            LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase,
            LoadRecommendListUseCase loadRecommendListUseCase,
            LoadCollectListUseCase loadCollectListUseCase,
            SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
            WriteSceneListIsEmpty writeSceneListIsEmpty) {
        this.loadNormalAutomationListUseCase = loadNormalAutomationListUseCase;
        this.loadNormalAutomationListUseCaseFromRemote = loadNormalAutomationListUseCaseFromRemote;
        this.loadInvalidAutomationListUseCase = loadInvalidAutomationListUseCase;
        this.loadRecommendListUseCase = loadRecommendListUseCase;
        this.loadCollectListUseCase = loadCollectListUseCase;
        this.sceneOperateViewModelDelegate = sceneOperateViewModelDelegate;
        this.writeSceneListIsEmpty = writeSceneListIsEmpty;
    }
}
