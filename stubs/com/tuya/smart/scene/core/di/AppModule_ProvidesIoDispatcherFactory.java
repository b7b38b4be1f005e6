/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out the I/O dispatcher. */
package com.tuya.smart.scene.core.di;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class AppModule_ProvidesIoDispatcherFactory {

    private AppModule_ProvidesIoDispatcherFactory() {
    }

    public static CoroutineDispatcher providesIoDispatcher(AppModule module) {
        return Dispatchers.getIO();
    }
}
