/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new IOfflineReminderRepository. */
package com.tuya.smart.device.offlinereminder.data.provider;

import com.tuya.smart.device.offlinereminder.data.OfflineBusiness;
import com.tuya.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;

public final class RepositoryProvider_ProviderOfflineReminderRepositoryFactory {

    private RepositoryProvider_ProviderOfflineReminderRepositoryFactory() {
    }

    public static IOfflineReminderRepository providerOfflineReminderRepository(
            RepositoryProvider module,
            OfflineBusiness offlineBusiness) {
        return new IOfflineReminderRepository() {
        };
    }
}
