/* Stand-in for the smart-home UI framework's router (its bundle screens, help centre, family management, messages,
   are the SDK's and can't be had): a plain dialog naming the route that was asked for. */
package com.tuya.smart.api.router;

import android.app.AlertDialog;
import android.content.Context;

public class UrlRouter {

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static void execute(UrlBuilder builder) {
        new AlertDialog.Builder(builder.context)
                .setTitle("Route (stand-in)")
                .setMessage(builder.target)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
