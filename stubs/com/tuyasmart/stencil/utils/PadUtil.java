/* Stand-in for the smart-home UI kit's tablet check (not served by Maven): a smallest width of 600 dp or more. */
package com.tuyasmart.stencil.utils;

import android.content.Context;

import com.tuya.smart.api.MicroContext;

public class PadUtil {

    public static boolean isPad() {
        Context context = MicroContext.getApplication();
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
