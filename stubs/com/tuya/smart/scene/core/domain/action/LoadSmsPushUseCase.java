/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.action;

import com.tuya.smart.scene.repository.api.ActionRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class LoadSmsPushUseCase {
    public final ActionRepository actionRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public LoadSmsPushUseCase(
            ActionRepository actionRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.actionRepository = actionRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
