/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new application-wide scope. */
package com.tuya.smart.scene.core.di;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class AppModule_ProvidesApplicationScopeFactory {

    private AppModule_ProvidesApplicationScopeFactory() {
    }

    public static CoroutineScope providesApplicationScope(AppModule module) {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
    }
}
