/* Stand-in for a Hilt provider of the smart-scene SDK module (not served by Maven): hands out a new INetSettingUsecase. */
package com.tuya.smart.device.net.usecase.provider;

import com.tuya.smart.device.net.usecase.api.usecase.INetSettingUsecase;

public final class UsecaseProvider_ProviderNetSettingUsecaseFactory {

    private UsecaseProvider_ProviderNetSettingUsecaseFactory() {
    }

    public static INetSettingUsecase providerNetSettingUsecase(UsecaseProvider module) {
        return new INetSettingUsecase() {
        };
    }
}
