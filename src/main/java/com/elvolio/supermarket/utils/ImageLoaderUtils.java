package com.elvolio.supermarket.utils;

import android.app.Activity;
import android.content.Context;

/** Whether an image may still be loaded for this context. */
public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
