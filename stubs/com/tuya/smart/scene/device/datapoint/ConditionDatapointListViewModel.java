/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.device.datapoint;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.device.LoadConditionDeviceDpListUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

public class ConditionDatapointListViewModel extends ViewModel {
    public final LoadConditionDeviceDpListUseCase loadConditionDeviceDpListUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final UpdateEditConditionUseCase updateEditConditionUseCase;

    public ConditionDatapointListViewModel(
            LoadConditionDeviceDpListUseCase loadConditionDeviceDpListUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase,
            UpdateEditConditionUseCase updateEditConditionUseCase) {
        this.loadConditionDeviceDpListUseCase = loadConditionDeviceDpListUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.updateEditConditionUseCase = updateEditConditionUseCase;
    }
}
