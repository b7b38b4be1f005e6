/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.condition.member;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

public class LockMemberViewModel extends ViewModel {
    public final LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final UpdateEditConditionUseCase updateEditConditionUseCase;

    public LockMemberViewModel(
            LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase,
            UpdateEditConditionUseCase updateEditConditionUseCase) {
        this.loadLockDeviceMemberListUseCase = loadLockDeviceMemberListUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.updateEditConditionUseCase = updateEditConditionUseCase;
    }
}
