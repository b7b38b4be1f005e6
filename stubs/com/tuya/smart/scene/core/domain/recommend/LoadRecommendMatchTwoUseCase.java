/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.recommend;

import com.tuya.smart.scene.repository.api.RecommendRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class LoadRecommendMatchTwoUseCase {
    public final RecommendRepository recommendRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public LoadRecommendMatchTwoUseCase(
            RecommendRepository recommendRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.recommendRepository = recommendRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
