/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new ExtRepository. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.ExtRepository;

public final class RepositoryModule_ProvideExtRepositoryFactory {

    private RepositoryModule_ProvideExtRepositoryFactory() {
    }

    public static ExtRepository provideExtRepository(
            RepositoryModule module,
            ISceneService iSceneService) {
        return new ExtRepository();
    }
}
