/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.record.list;

public final class SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory {

    private SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return SceneLogsViewModel.class.getName();
    }
}
