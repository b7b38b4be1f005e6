/* Stand-in for the smart-home SDK's PreferencesUtil (not served by Maven): the members this app calls. It stores nothing. */
package com.tuya.smart.android.base.utils;

public class PreferencesUtil {

    public static void clear() {
    }
}
