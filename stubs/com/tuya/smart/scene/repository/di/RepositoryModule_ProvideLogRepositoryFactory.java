/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new LogRepository. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.LogRepository;
import com.tuya.smart.scene.repository.db.SceneDataBase;

public final class RepositoryModule_ProvideLogRepositoryFactory {

    private RepositoryModule_ProvideLogRepositoryFactory() {
    }

    public static LogRepository provideLogRepository(
            RepositoryModule module,
            ISceneService iSceneService,
            SceneDataBase sceneDataBase) {
        return new LogRepository();
    }
}
