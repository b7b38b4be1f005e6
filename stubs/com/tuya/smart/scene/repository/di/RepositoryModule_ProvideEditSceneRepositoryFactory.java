/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new EditSceneRepository. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.tuya.smart.scene.repository.api.EditSceneRepository;

public final class RepositoryModule_ProvideEditSceneRepositoryFactory {

    private RepositoryModule_ProvideEditSceneRepositoryFactory() {
    }

    public static EditSceneRepository provideEditSceneRepository(
            RepositoryModule module,
            EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> editScenePedestalRepository) {
        return new EditSceneRepository();
    }
}
