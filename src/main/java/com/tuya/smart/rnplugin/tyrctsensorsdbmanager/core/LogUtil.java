package com.tuya.smart.rnplugin.tyrctsensorsdbmanager.core;

import android.util.Log;

/**
 * The sensor module's log, under one tag.
 */
public class LogUtil {

    private static final String TAG = "TYRCTSensorsDB";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
