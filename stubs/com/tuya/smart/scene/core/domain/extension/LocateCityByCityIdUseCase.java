/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.extension;

import com.tuya.smart.scene.repository.api.ConditionRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class LocateCityByCityIdUseCase {
    public final ConditionRepository conditionRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public LocateCityByCityIdUseCase(
            ConditionRepository conditionRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.conditionRepository = conditionRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
