/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out the I/O dispatcher. */
package com.tuya.smart.device.offlinereminder.usecase.api.di.provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherProvider_ProviderIoDispatcherFactory {

    private DispatcherProvider_ProviderIoDispatcherFactory() {
    }

    public static CoroutineDispatcher providerIoDispatcher(DispatcherProvider module) {
        return Dispatchers.getIO();
    }
}
