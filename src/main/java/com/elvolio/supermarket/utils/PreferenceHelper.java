/*
 * Reads and writes string and int settings in one private SharedPreferences file, reached through
 * the application context.
 */
package com.elvolio.supermarket.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvolio.supermarket.base.MyApplication;

/**
 * The app's key-value settings (tokens, community, SIP account...), in one SharedPreferences file.
 * Absent keys read as "" and -1.
 */
public class PreferenceHelper {

    private static final String NAME = "supermarket";

    /**
     * MODE_PRIVATE limits the file to this app; every helper below uses this same file name.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses the application context, so callers need not pass a context.
     */
    private static SharedPreferences preferences() {
        return getSharedPreference(MyApplication.getAppContext());
    }

    public static String getValue(String key) {
        return preferences().getString(key, "");
    }

    public static void putValue(String key, String value) {
        // apply writes in the background: the new value can be read at once from memory but may
        // not be on disk yet.
        preferences().edit().putString(key, value).apply();
    }

    public static int getIntValue(String key) {
        // Because an absent key reads as -1, a stored -1 can't be told apart from no value.
        return preferences().getInt(key, -1);
    }

    public static void putIntValue(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
