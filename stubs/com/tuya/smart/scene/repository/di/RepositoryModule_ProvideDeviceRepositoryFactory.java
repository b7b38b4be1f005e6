/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new DeviceRepository. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.DeviceRepository;

public final class RepositoryModule_ProvideDeviceRepositoryFactory {

    private RepositoryModule_ProvideDeviceRepositoryFactory() {
    }

    public static DeviceRepository provideDeviceRepository(
            RepositoryModule module,
            ISceneService iSceneService) {
        return new DeviceRepository();
    }
}
