package com.elvolio.supermarket.utils;

import android.app.Activity;
import android.content.Intent;

/** Opens a screen of this app. */
public class ActivityUtils {

    public static void gotoActivity(Activity from, Class<?> to) {
        gotoActivity(from, to, 0, false);
    }

    /** animType 0 keeps the system's transition; finish closes from once to has been started. */
    public static void gotoActivity(Activity from, Class<?> to, int animType, boolean finish) {
        from.startActivity(new Intent(from, to));
        if (finish) {
            from.finish();
        }
    }
}
