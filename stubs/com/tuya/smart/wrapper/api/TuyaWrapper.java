/* Stand-in for the smart-home UI bundle's TuyaWrapper (not served by Maven): the members this app calls. */
package com.tuya.smart.wrapper.api;

import android.content.Context;

public class TuyaWrapper {

    public static void onLogin() {
    }

    public static void onLogout(Context context) {
    }
}
