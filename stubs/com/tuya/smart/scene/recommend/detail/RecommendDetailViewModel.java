/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.recommend.detail;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.tuya.smart.scene.core.domain.action.LoadPushListUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.tuya.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendDetailUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.tuya.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.tuya.smart.scene.core.domain.recommend.UnlikeDetailRecommendUseCase;

public class RecommendDetailViewModel extends ViewModel {
    public final SaveRecommendUseCase saveRecommendUseCase;
    public final UnlikeDetailRecommendUseCase unlikeDetailRecommendUseCase;
    public final LoadRecommendDetailUseCase loadRecommendDetailUseCase;
    public final LoadDeviceRecommendDetailUseCase loadDeviceRecommendDetailUseCase;
    public final LoadPushListUseCase loadPushListUseCase;
    public final RefreshRecommendListUseCase refreshRecommendListUseCase;
    public final LoadOemProductUrlUseCase loadOemProductUrlUseCase;
    public final LoadProductUrlUseCase loadProductUrlUseCase;
    public final LoadMobileStatusUseCase loadMobileStatusUseCase;
    public final LoadSmsStatusUseCase loadSmsStatusUseCase;
    public final UpdateEditSceneUseCase updateEditSceneUseCase;
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final LoadConditionAllUseCase loadConditionAllUseCase;
    public final ClearEditSceneUseCase clearEditSceneUseCase;
    public final UpdateEditActionUseCase updateEditActionUseCase;
    public final RemoveActionUseCase removeActionUseCase;
    public final Context context;
    public final RefreshNormalListUseCase refreshNormalListUseCase;

    public RecommendDetailViewModel(
            SaveRecommendUseCase saveRecommendUseCase,
            UnlikeDetailRecommendUseCase unlikeDetailRecommendUseCase,
            LoadRecommendDetailUseCase loadRecommendDetailUseCase,
            LoadDeviceRecommendDetailUseCase loadDeviceRecommendDetailUseCase,
            LoadPushListUseCase loadPushListUseCase,
            RefreshRecommendListUseCase refreshRecommendListUseCase,
            LoadOemProductUrlUseCase loadOemProductUrlUseCase,
            LoadProductUrlUseCase loadProductUrlUseCase,
            LoadMobileStatusUseCase loadMobileStatusUseCase,
            LoadSmsStatusUseCase loadSmsStatusUseCase,
            UpdateEditSceneUseCase updateEditSceneUseCase,
            LoadEditSceneUseCase loadEditSceneUseCase,
            LoadConditionAllUseCase loadConditionAllUseCase,
            ClearEditSceneUseCase clearEditSceneUseCase,
            UpdateEditActionUseCase updateEditActionUseCase,
            RemoveActionUseCase removeActionUseCase,
            Context context,
            RefreshNormalListUseCase refreshNormalListUseCase) {
        this.saveRecommendUseCase = saveRecommendUseCase;
        this.unlikeDetailRecommendUseCase = unlikeDetailRecommendUseCase;
        this.loadRecommendDetailUseCase = loadRecommendDetailUseCase;
        this.loadDeviceRecommendDetailUseCase = loadDeviceRecommendDetailUseCase;
        this.loadPushListUseCase = loadPushListUseCase;
        this.refreshRecommendListUseCase = refreshRecommendListUseCase;
        this.loadOemProductUrlUseCase = loadOemProductUrlUseCase;
        this.loadProductUrlUseCase = loadProductUrlUseCase;
        this.loadMobileStatusUseCase = loadMobileStatusUseCase;
        this.loadSmsStatusUseCase = loadSmsStatusUseCase;
        this.updateEditSceneUseCase = updateEditSceneUseCase;
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.loadConditionAllUseCase = loadConditionAllUseCase;
        this.clearEditSceneUseCase = clearEditSceneUseCase;
        this.updateEditActionUseCase = updateEditActionUseCase;
        this.removeActionUseCase = removeActionUseCase;
        this.context = context;
        this.refreshNormalListUseCase = refreshNormalListUseCase;
    }
}
