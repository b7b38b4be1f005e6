/* Stand-in for a view model of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.construct.extension;

import androidx.lifecycle.ViewModel;

import com.tuya.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.tuya.smart.scene.core.domain.extension.LoadIconStyleUseCase;

public class IconStyleViewModel extends ViewModel {
    public final LoadIconStyleUseCase loadIconStyleUseCase;
    public final GenerateIconStyleUseCase generateIconStyleUseCase;

    public IconStyleViewModel(
            LoadIconStyleUseCase loadIconStyleUseCase,
            GenerateIconStyleUseCase generateIconStyleUseCase) {
        this.loadIconStyleUseCase = loadIconStyleUseCase;
        this.generateIconStyleUseCase = generateIconStyleUseCase;
    }
}
