/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.recommend;

import com.tuya.smart.scene.repository.api.SceneRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class UnlikeDetailRecommendUseCase {
    public final SceneRepository sceneRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public UnlikeDetailRecommendUseCase(
            SceneRepository sceneRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.sceneRepository = sceneRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
