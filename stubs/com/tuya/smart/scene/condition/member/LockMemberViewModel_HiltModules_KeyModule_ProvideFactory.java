/* Stand-in for the Hilt key of a smart-scene SDK view model (not served by Maven): the view model's class name. */
package com.tuya.smart.scene.condition.member;

public final class LockMemberViewModel_HiltModules_KeyModule_ProvideFactory {

    private LockMemberViewModel_HiltModules_KeyModule_ProvideFactory() {
    }

    public static String provide() {
        return LockMemberViewModel.class.getName();
    }
}
