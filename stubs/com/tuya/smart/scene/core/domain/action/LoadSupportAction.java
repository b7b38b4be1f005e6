/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.action;

import kotlinx.coroutines.CoroutineDispatcher;

public class LoadSupportAction {
    public final CoroutineDispatcher coroutineDispatcher;

    public LoadSupportAction(CoroutineDispatcher coroutineDispatcher) {
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
