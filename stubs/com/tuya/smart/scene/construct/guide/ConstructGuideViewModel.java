/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.construct.guide;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase;

public class ConstructGuideViewModel extends ViewModel {
    public final LoadRecommendListUseCase loadRecommendListUseCase;
    public final LoadConditionItemUseCase loadConditionItemUseCase;
    public final LoadConditionAllUseCase loadConditionAllUseCase;
    public final LoadSceneCreateLimitUseCase loadSceneCreateLimitUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final UpdateEditConditionUseCase updateEditConditionUseCase;
    public final ClearEditSceneUseCase clearEditSceneUseCase;
    public final Context context;

    public ConstructGuideViewModel(
            LoadRecommendListUseCase loadRecommendListUseCase,
            LoadConditionItemUseCase loadConditionItemUseCase,
            LoadConditionAllUseCase loadConditionAllUseCase,
            LoadSceneCreateLimitUseCase loadSceneCreateLimitUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase,
            UpdateEditConditionUseCase updateEditConditionUseCase,
            ClearEditSceneUseCase clearEditSceneUseCase,
            Context context) {
        this.loadRecommendListUseCase = loadRecommendListUseCase;
        this.loadConditionItemUseCase = loadConditionItemUseCase;
        this.loadConditionAllUseCase = loadConditionAllUseCase;
        this.loadSceneCreateLimitUseCase = loadSceneCreateLimitUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.updateEditConditionUseCase = updateEditConditionUseCase;
        this.clearEditSceneUseCase = clearEditSceneUseCase;
        this.context = context;
    }
}
