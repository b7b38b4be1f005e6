/* Stand-in for the smart-home SDK's logger: Android's log. */
package com.tuya.tyutils.logger;

import android.util.Log;

public class TYLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
