/* Stand-in for the smart-home SDK's MVP presenter base (not served by Maven). */
package com.tuya.smart.android.mvp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class BasePresenter {

    public void onDestroy() {
    }

    /** Messages sent to it reach handleMessage on the main thread. */
    protected final Handler mHandler = new Handler(Looper.getMainLooper(), this::handleMessage);

    public boolean handleMessage(Message msg) {
        return false;
    }
}
