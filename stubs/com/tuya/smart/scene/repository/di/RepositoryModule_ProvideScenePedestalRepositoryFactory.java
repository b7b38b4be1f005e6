/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new ScenePedestalRepository. */
package com.tuya.smart.scene.repository.di;

import android.content.Context;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.tuya.smart.scene.repository.db.SceneDataBase;

public final class RepositoryModule_ProvideScenePedestalRepositoryFactory {

    private RepositoryModule_ProvideScenePedestalRepositoryFactory() {
    }

    public static ScenePedestalRepository<NormalScene> provideScenePedestalRepository(
            RepositoryModule module,
            ISceneService iSceneService,
            SceneDataBase sceneDataBase,
            Context context) {
        return new ScenePedestalRepository<>();
    }
}
