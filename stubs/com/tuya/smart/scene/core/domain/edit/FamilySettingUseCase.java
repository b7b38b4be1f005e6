/* Stand-in for a use case of the smart-scene SDK module (not served by Maven): keeps what the app's Hilt component builds it with. */
package com.tuya.smart.scene.core.domain.edit;

import com.tuya.smart.scene.repository.api.FamilySettingRepository;

import kotlinx.coroutines.CoroutineDispatcher;

public class FamilySettingUseCase {
    public final FamilySettingRepository familySettingRepository;
    public final CoroutineDispatcher coroutineDispatcher;

    public FamilySettingUseCase(
            FamilySettingRepository familySettingRepository,
            CoroutineDispatcher coroutineDispatcher) {
        this.familySettingRepository = familySettingRepository;
        this.coroutineDispatcher = coroutineDispatcher;
    }
}
