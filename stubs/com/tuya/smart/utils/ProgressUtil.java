/* Stand-in for the smart-home UI kit's ProgressUtil (not served by Maven): one loading dialog at a time. */
package com.tuya.smart.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {

    private static ProgressDialog loading;

    public static void showLoading(Context context, int resId) {
        hideLoading();
        loading = new ProgressDialog(context);
        loading.setMessage(context.getString(resId));
        loading.setCancelable(false);
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
