/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.record.exception;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.log.SceneLogDetailUseCase;

public class ExceptionDetailViewModel extends ViewModel {
    public final SceneLogDetailUseCase sceneLogDetailUseCase;

    public ExceptionDetailViewModel(SceneLogDetailUseCase sceneLogDetailUseCase) {
        this.sceneLogDetailUseCase = sceneLogDetailUseCase;
    }
}
