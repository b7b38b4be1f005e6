/*
 * Gives this module the application instance held by MicroContext.
 */
package com.tuya.smart.tydpcore.utils;

import android.app.Application;

import com.tuya.smart.api.MicroContext;

public class AppUtils {

    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
