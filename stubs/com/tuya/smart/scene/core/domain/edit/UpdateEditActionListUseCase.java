/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.edit;

import com.tuya.smart.scene.repository.api.EditSceneRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class UpdateEditActionListUseCase {
    public final EditSceneRepository editSceneRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public UpdateEditActionListUseCase(
            EditSceneRepository editSceneRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.editSceneRepository = editSceneRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
