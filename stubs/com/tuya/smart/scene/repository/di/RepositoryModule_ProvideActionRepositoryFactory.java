/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new ActionRepository. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.ActionRepository;

public final class RepositoryModule_ProvideActionRepositoryFactory {

    private RepositoryModule_ProvideActionRepositoryFactory() {
    }

    public static ActionRepository provideActionRepository(
            RepositoryModule module,
            ISceneService iSceneService) {
        return new ActionRepository();
    }
}
