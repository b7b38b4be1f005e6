/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new ConditionRepository. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.ConditionRepository;
import com.tuya.smart.scene.repository.db.SceneDataBase;

public final class RepositoryModule_ProvideConditionRepositoryFactory {

    private RepositoryModule_ProvideConditionRepositoryFactory() {
    }

    public static ConditionRepository provideConditionRepository(
            RepositoryModule module,
            ISceneService iSceneService,
            SceneDataBase sceneDataBase) {
        return new ConditionRepository();
    }
}
