/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.record.list;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.tuya.smart.scene.core.domain.log.SceneLogsListUseCase;

public class SceneLogsViewModel extends ViewModel {
    public final SceneLogsListUseCase sceneLogsListUseCase;
    public final LoadSceneDetailUseCase loadSceneDetailUseCase;
    public final SceneLogDetailListUseCase sceneLogDetailListUseCase;

    public SceneLogsViewModel(
            SceneLogsListUseCase sceneLogsListUseCase,
            LoadSceneDetailUseCase loadSceneDetailUseCase,
            SceneLogDetailListUseCase sceneLogDetailListUseCase) {
        this.sceneLogsListUseCase = sceneLogsListUseCase;
        this.loadSceneDetailUseCase = loadSceneDetailUseCase;
        this.sceneLogDetailListUseCase = sceneLogDetailListUseCase;
    }
}
