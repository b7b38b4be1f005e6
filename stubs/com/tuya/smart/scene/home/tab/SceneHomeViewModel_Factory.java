/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): builds SceneHomeViewModel. */
package com.tuya.smart.scene.home.tab;

import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.tuya.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.tuya.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.tuya.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.tuya.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.tuya.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.tuya.smart.scene.core.domain.recommend.RefreshCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;

/**
 * Unlike a Dagger-generated _Factory, which implements Factory<SceneHomeViewModel> and also has a
 * static create(...) taking Providers plus get(), this stub offers only newInstance, which calls
 * the constructor directly.
 */
public final class SceneHomeViewModel_Factory {

    private SceneHomeViewModel_Factory() {
    }

    public static SceneHomeViewModel newInstance(RefreshNormalListUseCase refreshNormalListUseCase, RefreshRecommendListUseCase refreshRecommendListUseCase, RefreshCollectListUseCase refreshCollectListUseCase, SwitchDbAutomationUseCase switchDbAutomationUseCase, DeleteDbSceneUseCase deleteDbSceneUseCase, LoadSceneDetailUseCase loadSceneDetailUseCase, LoadSceneTabUseCase loadSceneTabUseCase, LoadGuideShownConfig loadGuideShownConfig, WriteGuideShownConfig writeGuideShownConfig, LoadIsSceneListEmpty loadIsSceneListEmpty, LoadSceneTabIconMore loadSceneTabIconMore) {
        return new SceneHomeViewModel(refreshNormalListUseCase, refreshRecommendListUseCase, refreshCollectListUseCase, switchDbAutomationUseCase, deleteDbSceneUseCase, loadSceneDetailUseCase, loadSceneTabUseCase, loadGuideShownConfig, writeGuideShownConfig, loadIsSceneListEmpty, loadSceneTabIconMore);
    }
}
