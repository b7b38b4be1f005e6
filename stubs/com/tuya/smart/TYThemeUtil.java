/* Stand-in for the smart-home theme kit's size helper (not served by Maven). */
package com.tuya.smart;

import android.content.Context;

public class TYThemeUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
