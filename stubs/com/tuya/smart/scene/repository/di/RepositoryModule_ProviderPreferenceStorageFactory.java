/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new PreferenceStorage. */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.repository.api.PreferenceStorage;

public final class RepositoryModule_ProviderPreferenceStorageFactory {

    private RepositoryModule_ProviderPreferenceStorageFactory() {
    }

    public static PreferenceStorage providerPreferenceStorage(RepositoryModule module) {
        return new PreferenceStorage();
    }
}
