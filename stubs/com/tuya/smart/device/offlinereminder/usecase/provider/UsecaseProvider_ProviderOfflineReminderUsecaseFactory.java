/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new IDevOfflineReminderUsecase. */
package com.tuya.smart.device.offlinereminder.usecase.provider;

import com.tuya.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.tuya.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;

public final class UsecaseProvider_ProviderOfflineReminderUsecaseFactory {

    private UsecaseProvider_ProviderOfflineReminderUsecaseFactory() {
    }

    public static IDevOfflineReminderUsecase providerOfflineReminderUsecase(
            com.tuya.smart.device.offlinereminder.usecase.provider.UsecaseProvider module,
            IOfflineReminderRepository iOfflineReminderRepository) {
        return new IDevOfflineReminderUsecase() {
        };
    }
}
