/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.home.tab;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.tuya.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.tuya.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.tuya.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.tuya.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.tuya.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.tuya.smart.scene.core.domain.recommend.RefreshCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;

public class SceneHomeViewModel extends ViewModel {
    public final RefreshNormalListUseCase refreshNormalListUseCase;
    public final RefreshRecommendListUseCase refreshRecommendListUseCase;
    public final RefreshCollectListUseCase refreshCollectListUseCase;
    public final SwitchDbAutomationUseCase switchDbAutomationUseCase;
    public final DeleteDbSceneUseCase deleteDbSceneUseCase;
    public final LoadSceneDetailUseCase loadSceneDetailUseCase;
    public final LoadSceneTabUseCase loadSceneTabUseCase;
    public final LoadGuideShownConfig loadGuideShownConfig;
    public final WriteGuideShownConfig writeGuideShownConfig;
    public final LoadIsSceneListEmpty loadIsSceneListEmpty;
    public final LoadSceneTabIconMore loadSceneTabIconMore;

    /** Set by member injection after construction. */
    public LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase;

    public SceneHomeViewModel(
            RefreshNormalListUseCase refreshNormalListUseCase,
            RefreshRecommendListUseCase refreshRecommendListUseCase,
            RefreshCollectListUseCase refreshCollectListUseCase,
            SwitchDbAutomationUseCase switchDbAutomationUseCase,
            DeleteDbSceneUseCase deleteDbSceneUseCase,
            LoadSceneDetailUseCase loadSceneDetailUseCase,
            LoadSceneTabUseCase loadSceneTabUseCase,
            LoadGuideShownConfig loadGuideShownConfig,
            WriteGuideShownConfig writeGuideShownConfig,
            LoadIsSceneListEmpty loadIsSceneListEmpty,
            LoadSceneTabIconMore loadSceneTabIconMore) {
        this.refreshNormalListUseCase = refreshNormalListUseCase;
        this.refreshRecommendListUseCase = refreshRecommendListUseCase;
        this.refreshCollectListUseCase = refreshCollectListUseCase;
        this.switchDbAutomationUseCase = switchDbAutomationUseCase;
        this.deleteDbSceneUseCase = deleteDbSceneUseCase;
        this.loadSceneDetailUseCase = loadSceneDetailUseCase;
        this.loadSceneTabUseCase = loadSceneTabUseCase;
        this.loadGuideShownConfig = loadGuideShownConfig;
        this.writeGuideShownConfig = writeGuideShownConfig;
        this.loadIsSceneListEmpty = loadIsSceneListEmpty;
        this.loadSceneTabIconMore = loadSceneTabIconMore;
    }
}
