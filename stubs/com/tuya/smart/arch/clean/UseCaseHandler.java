/* Stand-in for the smart-home UI kit's use case runner (not served by Maven): runs work on the main thread. */
package com.tuya.smart.arch.clean;

import android.os.Handler;
import android.os.Looper;

public class UseCaseHandler {

    private static final UseCaseHandler INSTANCE = new UseCaseHandler();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UseCaseHandler getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable work) {
        main.post(work);
    }
}
