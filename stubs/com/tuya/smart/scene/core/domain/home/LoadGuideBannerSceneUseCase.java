/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.ExtRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class LoadGuideBannerSceneUseCase {
    public final ExtRepository extRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public LoadGuideBannerSceneUseCase(
            ExtRepository extRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.extRepository = extRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
