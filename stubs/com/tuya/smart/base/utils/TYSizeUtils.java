/* Stand-in for the smart-home UI kit's TYSizeUtils (not served by Maven): dp to px on the screen's density. */
package com.tuya.smart.base.utils;

import android.content.Context;

public class TYSizeUtils {

    public static float dip2pxF(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
