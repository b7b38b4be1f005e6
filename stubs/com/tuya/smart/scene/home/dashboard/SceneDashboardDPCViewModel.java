/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.home.dashboard;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.tuya.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.tuya.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate;

public class SceneDashboardDPCViewModel extends ViewModel {
    public final LoadNormalManualListUseCase loadNormalManualListUseCase;
    public final LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote;
    public final LoadDashboardRecommendUseCase loadDashboardRecommendUseCase;
    public final UnlikeRecommendUseCase unlikeRecommendUseCase;
    public final LoadDashboardRecommendConfig loadDashboardRecommendConfig;
    public final RefreshRecommendListUseCase refreshRecommendListUseCase;
    public final SceneOperateViewModelDelegate sceneOperateViewModelDelegate;
    public final WriteDashboardRecommendConfig writeDashboardRecommendConfig;

    public SceneDashboardDPCViewModel(
            LoadNormalManualListUseCase loadNormalManualListUseCase,
            LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
            LoadDashboardRecommendUseCase loadDashboardRecommendUseCase,
            UnlikeRecommendUseCase unlikeRecommendUseCase,
            LoadDashboardRecommendConfig loadDashboardRecommendConfig,
            RefreshRecommendListUseCase refreshRecommendListUseCase,
            SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
            WriteDashboardRecommendConfig writeDashboardRecommendConfig) {
        this.loadNormalManualListUseCase = loadNormalManualListUseCase;
        this.loadNormalManualListUseCaseFromRemote = loadNormalManualListUseCaseFromRemote;
        this.loadDashboardRecommendUseCase = loadDashboardRecommendUseCase;
        this.unlikeRecommendUseCase = unlikeRecommendUseCase;
        this.loadDashboardRecommendConfig = loadDashboardRecommendConfig;
        this.refreshRecommendListUseCase = refreshRecommendListUseCase;
        this.sceneOperateViewModelDelegate = sceneOperateViewModelDelegate;
        this.writeDashboardRecommendConfig = writeDashboardRecommendConfig;
    }
}
