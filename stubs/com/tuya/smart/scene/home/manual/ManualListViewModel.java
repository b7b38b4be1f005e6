/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.home.manual;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.tuya.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.tuya.smart.scene.core.domain.home.LoadSceneListByTypeUseCase;
import com.tuya.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.tuya.smart.scene.core.domain.recommend.LoadCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate;

public class ManualListViewModel extends ViewModel {
    public final LoadNormalManualListUseCase loadNormalManualListUseCase;
    public final LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote;
    public final LoadInvalidManualListUseCase loadInvalidManualListUseCase;
    public final SceneOperateViewModelDelegate sceneOperateViewModelDelegate;
    public final ExecuteManualUseCase executeManualUseCase;
    public final LoadSceneListByTypeUseCase loadSceneListByTypeUseCase;
    public final LoadRecommendListUseCase loadRecommendListUseCase;
    public final LoadCollectListUseCase loadCollectListUseCase;
    public final WriteSceneListIsEmpty writeSceneListIsEmpty;

    public ManualListViewModel(
            LoadNormalManualListUseCase loadNormalManualListUseCase,
            LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
            LoadInvalidManualListUseCase loadInvalidManualListUseCase,
            SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
            ExecuteManualUseCase executeManualUseCase,
            LoadSceneListByTypeUseCase loadSceneListByTypeUseCase,
            LoadRecommendListUseCase loadRecommendListUseCase,
            LoadCollectListUseCase loadCollectListUseCase,
            WriteSceneListIsEmpty writeSceneListIsEmpty) {
        this.loadNormalManualListUseCase = loadNormalManualListUseCase;
        this.loadNormalManualListUseCaseFromRemote = loadNormalManualListUseCaseFromRemote;
        this.loadInvalidManualListUseCase = loadInvalidManualListUseCase;
        this.sceneOperateViewModelDelegate = sceneOperateViewModelDelegate;
        this.executeManualUseCase = executeManualUseCase;
        this.loadSceneListByTypeUseCase = loadSceneListByTypeUseCase;
        this.loadRecommendListUseCase = loadRecommendListUseCase;
        this.loadCollectListUseCase = loadCollectListUseCase;
        this.writeSceneListIsEmpty = writeSceneListIsEmpty;
    }
}
