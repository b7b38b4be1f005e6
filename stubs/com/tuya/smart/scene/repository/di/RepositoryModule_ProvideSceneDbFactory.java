/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new SceneDataBase. */
package com.tuya.smart.scene.repository.di;

import android.content.Context;

import com.tuya.smart.scene.repository.db.SceneDataBase;

public final class RepositoryModule_ProvideSceneDbFactory {

    private RepositoryModule_ProvideSceneDbFactory() {
    }

    public static SceneDataBase provideSceneDb(RepositoryModule module, Context context) {
        return new SceneDataBase();
    }
}
