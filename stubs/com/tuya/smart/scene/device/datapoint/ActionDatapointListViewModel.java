/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.device.datapoint;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.device.LoadActionDeviceDpListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadActionGroupDpListUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;

public class ActionDatapointListViewModel extends ViewModel {
    public final LoadActionDeviceDpListUseCase loadActionDeviceDpListUseCase;
    public final LoadActionGroupDpListUseCase loadActionGroupDpListUseCase;
    public final UpdateEditActionUseCase updateEditActionUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;

    public ActionDatapointListViewModel(
            LoadActionDeviceDpListUseCase loadActionDeviceDpListUseCase,
            LoadActionGroupDpListUseCase loadActionGroupDpListUseCase,
            UpdateEditActionUseCase updateEditActionUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase) {
        this.loadActionDeviceDpListUseCase = loadActionDeviceDpListUseCase;
        this.loadActionGroupDpListUseCase = loadActionGroupDpListUseCase;
        this.updateEditActionUseCase = updateEditActionUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
    }
}
