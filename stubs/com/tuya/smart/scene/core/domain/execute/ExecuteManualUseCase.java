/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.execute;

import kotlinx.coroutines.CoroutineDispatcher;

public class ExecuteManualUseCase {
    public final CoroutineDispatcher coroutineDispatcher;

    public ExecuteManualUseCase(CoroutineDispatcher coroutineDispatcher) {
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
