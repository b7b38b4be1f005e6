/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.log;

import com.tuya.smart.scene.repository.api.LogRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class SceneLogDetailUseCase {
    public final LogRepository logRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public SceneLogDetailUseCase(
            LogRepository logRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.logRepository = logRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
