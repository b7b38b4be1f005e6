/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.condition;

import com.tuya.smart.scene.repository.api.PreferenceStorage;

import kotlinx.coroutines.CoroutineDispatcher;

public class WriteGeofenceExplainShownConfig {
    public final PreferenceStorage preferenceStorage;
    public final CoroutineDispatcher coroutineDispatcher;

    public WriteGeofenceExplainShownConfig(
            PreferenceStorage preferenceStorage,
            CoroutineDispatcher coroutineDispatcher) {
        this.preferenceStorage = preferenceStorage;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
