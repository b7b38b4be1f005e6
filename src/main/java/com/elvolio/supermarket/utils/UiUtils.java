/*
 * Converts density-independent pixels to whole screen pixels.
 */
package com.elvolio.supermarket.utils;

import android.content.Context;

/** Screen unit conversions. */
public class UiUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, cast
        // to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
