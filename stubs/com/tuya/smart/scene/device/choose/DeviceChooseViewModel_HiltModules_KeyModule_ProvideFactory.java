/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.device.choose;

public final class DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory {

    private DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return DeviceChooseViewModel.class.getName();
    }
}
