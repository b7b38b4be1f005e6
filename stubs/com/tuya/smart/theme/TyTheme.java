/* Stand-in for the smart-home theme kit (not served by Maven): a theme dimension is the app's dimen resource of
   that name, in dp. */
package com.tuya.smart.theme;

import android.content.Context;
import android.content.res.Resources;

import com.tuya.smart.api.MicroContext;

public class TyTheme {

    /** The dimen resource name in dp; Resources.NotFoundException when the app has none. */
    public static float getDimen(String name) {
        Context context = MicroContext.getApplication();
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", context.getPackageName());
        return res.getDimension(id) / res.getDisplayMetrics().density;
    }
}
