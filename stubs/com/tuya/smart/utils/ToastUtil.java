/* Stand-in for the smart-home UI kit's ToastUtil (not served by Maven): short toasts. */
package com.tuya.smart.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        shortToast(context, msg);
    }

    public static void showToast(Context context, int resId) {
        shortToast(context, resId);
    }
}
