/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.action.push;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.tuya.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.tuya.smart.scene.core.domain.action.LoadPushListUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSmsPushUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;

public class MessagePushViewModel extends ViewModel {
    public final LoadPushListUseCase loadPushListUseCase;
    public final UpdateEditActionUseCase updateEditActionUseCase;
    public final LoadMobilePushUseCase loadMobilePushUseCase;
    public final LoadSmsPushUseCase loadSmsPushUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final LoadMobileStatusUseCase loadMobileStatusUseCase;
    public final LoadSmsStatusUseCase loadSmsStatusUseCase;

    public MessagePushViewModel(
            LoadPushListUseCase loadPushListUseCase,
            UpdateEditActionUseCase updateEditActionUseCase,
            LoadMobilePushUseCase loadMobilePushUseCase,
            LoadSmsPushUseCase loadSmsPushUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase,
            LoadMobileStatusUseCase loadMobileStatusUseCase,
            LoadSmsStatusUseCase loadSmsStatusUseCase) {
        this.loadPushListUseCase = loadPushListUseCase;
        this.updateEditActionUseCase = updateEditActionUseCase;
        this.loadMobilePushUseCase = loadMobilePushUseCase;
        this.loadSmsPushUseCase = loadSmsPushUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.loadMobileStatusUseCase = loadMobileStatusUseCase;
        this.loadSmsStatusUseCase = loadSmsStatusUseCase;
    }
}
