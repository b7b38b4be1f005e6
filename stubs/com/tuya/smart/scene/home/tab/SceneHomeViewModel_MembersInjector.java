/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): sets the members SceneHomeViewModel is injected with. */
package com.tuya.smart.scene.home.tab;

import com.tuya.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;

public final class SceneHomeViewModel_MembersInjector {

    private SceneHomeViewModel_MembersInjector() {
    }

    public static void injectLoadGuideBannerSceneUseCase(SceneHomeViewModel instance,
            LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase) {
        instance.loadGuideBannerSceneUseCase = loadGuideBannerSceneUseCase;
    }
}
