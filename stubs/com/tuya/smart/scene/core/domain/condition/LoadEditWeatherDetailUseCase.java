/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.condition;

import com.tuya.smart.scene.repository.api.ConditionRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class LoadEditWeatherDetailUseCase {
    public final ConditionRepository conditionRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public LoadEditWeatherDetailUseCase(
            ConditionRepository conditionRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.conditionRepository = conditionRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
