/* Stand-in for the smart-home framework's thread kit: the UI thread as an Executor. */
package com.tuya.smart.asynclib.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ThreadEnv {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Executor ui() {
        return MAIN::post;
    }
}
