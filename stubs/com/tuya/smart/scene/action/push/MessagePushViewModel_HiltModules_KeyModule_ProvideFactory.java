/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.action.push;

public final class MessagePushViewModel_HiltModules_KeyModule_ProvideFactory {

    private MessagePushViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return MessagePushViewModel.class.getName();
    }
}
