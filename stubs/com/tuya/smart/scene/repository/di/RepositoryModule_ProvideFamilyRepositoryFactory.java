/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new FamilySettingRepository. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.repository.api.FamilySettingRepository;
import com.tuya.smart.scene.repository.db.SceneDataBase;

public final class RepositoryModule_ProvideFamilyRepositoryFactory {

    private RepositoryModule_ProvideFamilyRepositoryFactory() {
    }

    public static FamilySettingRepository provideFamilyRepository(
            RepositoryModule module,
            SceneDataBase sceneDataBase) {
        return new FamilySettingRepository();
    }
}
