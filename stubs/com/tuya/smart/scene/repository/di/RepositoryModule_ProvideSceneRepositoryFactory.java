/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new SceneRepository. */
package com.tuya.smart.scene.repository.di;

import android.content.Context;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.tuya.smart.scene.repository.api.SceneRepository;
import com.tuya.smart.scene.repository.db.SceneDataBase;

public final class RepositoryModule_ProvideSceneRepositoryFactory {

    private RepositoryModule_ProvideSceneRepositoryFactory() {
    }

    public static SceneRepository provideSceneRepository(
            RepositoryModule module,
            ISceneService iSceneService,
            SceneDataBase sceneDataBase,
            Context context,
            ScenePedestalRepository<NormalScene> scenePedestalRepository) {
        return new SceneRepository();
    }
}
