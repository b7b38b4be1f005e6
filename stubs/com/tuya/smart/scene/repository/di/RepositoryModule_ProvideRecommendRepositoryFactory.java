/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new RecommendRepository. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.RecommendRepository;

public final class RepositoryModule_ProvideRecommendRepositoryFactory {

    private RepositoryModule_ProvideRecommendRepositoryFactory() {
    }

    public static RecommendRepository provideRecommendRepository(
            RepositoryModule module,
            ISceneService iSceneService) {
        return new RecommendRepository();
    }
}
