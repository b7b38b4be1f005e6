/* Stand-in for the smart-home UI kit's ResourceUtils (not served by Maven): the app's own drawables. */
package com.tuya.smart.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ResourceUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
