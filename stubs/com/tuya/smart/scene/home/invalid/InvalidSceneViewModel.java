/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.home.invalid;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadInvalidManualListUseCase;

public class InvalidSceneViewModel extends ViewModel {
    public final LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase;
    public final LoadInvalidManualListUseCase loadInvalidManualListUseCase;
    public final DeleteBatchSceneUseCase deleteBatchSceneUseCase;

    public InvalidSceneViewModel(
            LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase,
            LoadInvalidManualListUseCase loadInvalidManualListUseCase,
            DeleteBatchSceneUseCase deleteBatchSceneUseCase) {
        this.loadInvalidAutomationListUseCase = loadInvalidAutomationListUseCase;
        this.loadInvalidManualListUseCase = loadInvalidManualListUseCase;
        this.deleteBatchSceneUseCase = deleteBatchSceneUseCase;
    }
}
