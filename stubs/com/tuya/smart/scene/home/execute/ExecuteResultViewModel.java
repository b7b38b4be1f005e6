/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.home.execute;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.tuya.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase;

public class ExecuteResultViewModel extends ViewModel {
    public final LoadExecuteResultUseCase loadExecuteResultUseCase;
    public final LoadSimpleSceneUseCase loadSimpleSceneUseCase;
    public final LoadSceneDetailUseCase loadSceneDetailUseCase;
    public final ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase;

    public ExecuteResultViewModel(
            LoadExecuteResultUseCase loadExecuteResultUseCase,
            LoadSimpleSceneUseCase loadSimpleSceneUseCase,
            LoadSceneDetailUseCase loadSceneDetailUseCase,
            ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase) {
        this.loadExecuteResultUseCase = loadExecuteResultUseCase;
        this.loadSimpleSceneUseCase = loadSimpleSceneUseCase;
        this.loadSceneDetailUseCase = loadSceneDetailUseCase;
        this.releaseDeviceMonitorUseCase = releaseDeviceMonitorUseCase;
    }
}
