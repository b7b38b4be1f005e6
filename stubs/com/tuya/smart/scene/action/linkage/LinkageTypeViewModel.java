/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.action.linkage;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;

public class LinkageTypeViewModel extends ViewModel {
    public final LoadEditSceneUseCase loadEditSceneUseCase;
    public final LoadLinkLightSceneUseCase loadLinkLightSceneUseCase;

    public LinkageTypeViewModel(
            LoadEditSceneUseCase loadEditSceneUseCase,
            LoadLinkLightSceneUseCase loadLinkLightSceneUseCase) {
        this.loadEditSceneUseCase = loadEditSceneUseCase;
        this.loadLinkLightSceneUseCase = loadLinkLightSceneUseCase;
    }
}
