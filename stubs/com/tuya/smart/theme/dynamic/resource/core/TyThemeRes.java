/* Stand-in for the smart-home theme kit (not served by Maven): a theme colour is the app's colour resource of
   that name. */
package com.tuya.smart.theme.dynamic.resource.core;

import android.content.Context;

import com.tuya.smart.api.MicroContext;

public class TyThemeRes {

    public static class DynamicConfig {

        /** The colour resource name; Resources.NotFoundException when the app has none. */
        public static int getColor(String name) {
            Context context = MicroContext.getApplication();
            return context.getColor(context.getResources().getIdentifier(name, "color", context.getPackageName()));
        }
    }
}
