/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

public class LoadIsSceneListEmpty {
    public final SceneRepository sceneRepository;

    public LoadIsSceneListEmpty(SceneRepository sceneRepository) {
        this.sceneRepository = sceneRepository;
    }
}
