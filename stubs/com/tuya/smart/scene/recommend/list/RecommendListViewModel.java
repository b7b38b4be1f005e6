/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.recommend.list;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.recommend.LoadCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;

public class RecommendListViewModel extends ViewModel {
    public final LoadRecommendListUseCase loadRecommendListUseCase;
    public final LoadCollectListUseCase loadCollectListUseCase;
    public final RefreshRecommendListUseCase refreshRecommendListUseCase;

    public RecommendListViewModel(
            LoadRecommendListUseCase loadRecommendListUseCase,
            LoadCollectListUseCase loadCollectListUseCase,
            RefreshRecommendListUseCase refreshRecommendListUseCase) {
        this.loadRecommendListUseCase = loadRecommendListUseCase;
        this.loadCollectListUseCase = loadCollectListUseCase;
        this.refreshRecommendListUseCase = refreshRecommendListUseCase;
    }
}
