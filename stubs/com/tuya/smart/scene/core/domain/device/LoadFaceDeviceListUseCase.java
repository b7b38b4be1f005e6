/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.device;

import com.tuya.smart.scene.repository.api.DeviceRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class LoadFaceDeviceListUseCase {
    public final DeviceRepository deviceRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public LoadFaceDeviceListUseCase(
            DeviceRepository deviceRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.deviceRepository = deviceRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
