/* Stand-in for the smart-home framework's activity helper (not served by Maven): starts a screen, then finishes
   the one that started it when asked (the transition type is not drawn). */
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Activity activity, Intent intent, int animateType, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
