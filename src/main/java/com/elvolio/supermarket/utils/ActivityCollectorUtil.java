/*
 * Records each screen passed to addActivity so that all of them can be finished in one call.
 */
package com.elvolio.supermarket.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open screens so that logout can close them all. */
public class ActivityCollectorUtil {

    /**
     * Holds strong references: a screen stays listed until finishAllActivity clears the list.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : activities) {
            // Screens that are already finishing are skipped, so finish is not called on them
            // again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
