/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new ISceneService. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;

public final class RepositoryModule_ProvideSceneServiceFactory {

    private RepositoryModule_ProvideSceneServiceFactory() {
    }

    public static ISceneService provideSceneService(RepositoryModule module) {
        return new ISceneService() {
        };
    }
}
