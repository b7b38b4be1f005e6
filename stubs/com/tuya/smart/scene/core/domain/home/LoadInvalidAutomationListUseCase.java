/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class LoadInvalidAutomationListUseCase {
    public final SceneRepository sceneRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public LoadInvalidAutomationListUseCase(
            SceneRepository sceneRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.sceneRepository = sceneRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
