/*
 * Vibrates the device for a given number of milliseconds. On Android 8.0 and later it picks an
 * amplitude from a strength name when one is given.
 */
package com.tuya.smart.plugin.tyuniphonevibratemanager.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

public class TYPhoneVibrateUtils {
    /**
     * -1 equals VibrationEffect.DEFAULT_AMPLITUDE. 170 and 255 fall in the 1 to 255 amplitude
     * range, and 255 is the strongest.
     */
    public static final byte LIGHT  = -1;
    public static final int MEDIUM = 170;
    public static final int STRONG = 255;

    public static void vibrate(Context context, String type, long time) {
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Older releases, and a null or empty type, use the duration-only vibrate.
        // vibrate(context, time) passes null, so it always takes this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(type)) {
            int value = -1;
            switch (type) {
                case "light":
                    value = LIGHT;
                    break;
                case "medium":
                    value = MEDIUM;
                    break;
                case "heavy":
                    value = STRONG;
                    break;
                // Unrecognised names fall back to the default amplitude.
                default:
                    value = LIGHT;
            }

            vibrator.vibrate(VibrationEffect.createOneShot(time, value));
        } else {
            vibrator.vibrate(time);
        }
    }

    public static void vibrate(Context context, long time) {
        vibrate(context, null, time);
    }
}
