/* Stand-in for the smart-home SDK's PreferencesUtil (not served by Maven): the SDK's own preferences, kept in the
   application's SharedPreferences file "tuya_stand_in" (TuyaHomeSdk.init gives the application). */
package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class PreferencesUtil {

    private static SharedPreferences prefs() {
        return TuyaHomeSdk.getContext().getSharedPreferences("tuya_stand_in", Context.MODE_PRIVATE);
    }

    public static void clear() {
        if (TuyaHomeSdk.getContext() != null) {
            prefs().edit().clear().apply();
        }
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
