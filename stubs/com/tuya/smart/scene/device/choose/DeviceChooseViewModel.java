/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.device.choose;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase;
import com.tuya.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;

public class DeviceChooseViewModel extends ViewModel {
    public final LoadConditionDeviceListUseCase loadConditionDeviceListUseCase;
    public final LoadLockDeviceListUseCase loadLockDeviceListUseCase;
    public final LoadFaceDeviceListUseCase loadFaceDeviceListUseCase;
    public final LoadActionDeviceListUseCase loadActionDeviceListUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final LoadDevOptionalListUnderGroupUseCase loadDevOptionalListUnderGroupUseCase;
    public final Context context;

    public DeviceChooseViewModel(
            LoadConditionDeviceListUseCase loadConditionDeviceListUseCase,
            LoadLockDeviceListUseCase loadLockDeviceListUseCase,
            LoadFaceDeviceListUseCase loadFaceDeviceListUseCase,
            LoadActionDeviceListUseCase loadActionDeviceListUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase,
            LoadDevOptionalListUnderGroupUseCase loadDevOptionalListUnderGroupUseCase,
            Context context) {
        this.loadConditionDeviceListUseCase = loadConditionDeviceListUseCase;
        this.loadLockDeviceListUseCase = loadLockDeviceListUseCase;
        this.loadFaceDeviceListUseCase = loadFaceDeviceListUseCase;
        this.loadActionDeviceListUseCase = loadActionDeviceListUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.loadDevOptionalListUnderGroupUseCase = loadDevOptionalListUnderGroupUseCase;
        this.context = context;
    }
}
