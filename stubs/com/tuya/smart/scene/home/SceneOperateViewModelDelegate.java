/* Stand-in for the scene operations the smart-scene SDK module's list view models share (not served by Maven): keeps what it is built with. */
package com.tuya.smart.scene.home;

import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchAutomationUseCase;

import kotlinx.coroutines.CoroutineScope;

public class SceneOperateViewModelDelegate {
    public final LoadSceneDetailUseCase loadSceneDetailUseCase;
    public final ExecuteManualUseCase executeManualUseCase;
    public final LoadSimpleSceneUseCase loadSimpleSceneUseCase;
    public final SwitchAutomationUseCase switchAutomationUseCase;
    public final CoroutineScope coroutineScope;

    public SceneOperateViewModelDelegate(
            LoadSceneDetailUseCase loadSceneDetailUseCase,
            ExecuteManualUseCase executeManualUseCase,
            LoadSimpleSceneUseCase loadSimpleSceneUseCase,
            SwitchAutomationUseCase switchAutomationUseCase,
            CoroutineScope coroutineScope) {
        this.loadSceneDetailUseCase = loadSceneDetailUseCase;
        this.executeManualUseCase = executeManualUseCase;
        this.loadSimpleSceneUseCase = loadSimpleSceneUseCase;
        this.switchAutomationUseCase = switchAutomationUseCase;
        this.coroutineScope = coroutineScope;
    }
}
