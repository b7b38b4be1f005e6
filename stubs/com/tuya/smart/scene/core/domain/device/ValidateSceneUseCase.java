/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.device;

import com.tuya.smart.scene.repository.api.DeviceRepository;
import com.tuya.smart.scene.repository.api.ExtRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class ValidateSceneUseCase {
    public final DeviceRepository deviceRepository;
    public final ExtRepository extRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public ValidateSceneUseCase(
            DeviceRepository deviceRepository,
            ExtRepository extRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.deviceRepository = deviceRepository;
        this.extRepository = extRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
