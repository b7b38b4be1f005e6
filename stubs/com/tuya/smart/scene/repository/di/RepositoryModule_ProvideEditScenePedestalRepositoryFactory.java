/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new EditScenePedestalRepository. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.model.NormalScene;
import com.tuya.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.pedestal.repo.api.EditScenePedestalRepository;

public final class RepositoryModule_ProvideEditScenePedestalRepositoryFactory {

    private RepositoryModule_ProvideEditScenePedestalRepositoryFactory() {
    }

    public static EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> provideEditScenePedestalRepository(
            RepositoryModule module) {
        return new EditScenePedestalRepository<>();
    }
}
