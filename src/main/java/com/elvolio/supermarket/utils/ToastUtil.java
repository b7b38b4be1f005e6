package com.elvolio.supermarket.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elvolio.supermarket.base.MyApplication;

/** Short toasts from any thread (the JS bridge calls come off the main thread). */
public class ToastUtil {

    public static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
