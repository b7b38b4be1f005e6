/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new delegate over the use cases given. */
package com.tuya.smart.scene.home;

import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchAutomationUseCase;

import kotlinx.coroutines.CoroutineScope;

public final class SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory {

    private SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory() {
    }

    public static SceneOperateViewModelDelegate provideSceneOperateViewModelDelegate(
            SceneOperateViewModelDelegateModule module,
            LoadSceneDetailUseCase loadSceneDetailUseCase,
            ExecuteManualUseCase executeManualUseCase,
            LoadSimpleSceneUseCase loadSimpleSceneUseCase,
            SwitchAutomationUseCase switchAutomationUseCase,
            CoroutineScope coroutineScope) {
        return new SceneOperateViewModelDelegate(loadSceneDetailUseCase, executeManualUseCase, loadSimpleSceneUseCase, switchAutomationUseCase, coroutineScope);
    }
}
