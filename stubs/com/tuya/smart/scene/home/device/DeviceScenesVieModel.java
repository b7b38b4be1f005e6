/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.home.device;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate;

public class DeviceScenesVieModel extends ViewModel {
    public final LoadSceneAllListUseCase loadSceneAllListUseCase;
    public final SceneOperateViewModelDelegate sceneOperateViewModelDelegate;

    public DeviceScenesVieModel(
            LoadSceneAllListUseCase loadSceneAllListUseCase,
            SceneOperateViewModelDelegate sceneOperateViewModelDelegate) {
        this.loadSceneAllListUseCase = loadSceneAllListUseCase;
        this.sceneOperateViewModelDelegate = sceneOperateViewModelDelegate;
    }
}
