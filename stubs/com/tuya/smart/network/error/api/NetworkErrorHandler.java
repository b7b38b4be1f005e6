/* Stand-in for the smart-home framework's error text service (not served by Maven): the app's string resource
   named by the error code, or null when the app has none. */
package com.tuya.smart.network.error.api;

import android.content.Context;
import android.text.TextUtils;

public final class NetworkErrorHandler {

    private NetworkErrorHandler() {
    }

    public static String getErrorMessageByCode(Context context, String code) {
        int id = TextUtils.isEmpty(code) ? 0 : context.getResources().getIdentifier(code, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
