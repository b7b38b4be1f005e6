/*
 * Watches for system clock and time-zone changes and forwards both to a single callback. init
 * registers a receiver on the application context for the two broadcasts, onDestroy unregisters
 * it, and addCallback sets the listener that the receiver invokes. onDestroy should only follow
 * init, since unregistering a receiver that is not registered throws IllegalArgumentException.
 */
package com.tuya.smart.messagepush.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;

/**
 * 系统时间变化广播
 */
public class TimeChangeService {

    private static final String TAG = "MessagePush_TAG";

    private Callback mCallback;

    public void init() {
        L.i(TAG, "TimeChangeService init");
        //TIME_SET:系统设置中修改时间
        //TIMEZONE_CHANGED:修改时区
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        MicroContext.getApplication().registerReceiver(timeBroadcastReceiver, intentFilter);
    }

    public void onDestroy() {
        L.i(TAG, "TimeChangeService onDestroy");
        MicroContext.getApplication().unregisterReceiver(timeBroadcastReceiver);
    }

    public void addCallback(Callback callback) {
        // Only one callback is kept, so each call replaces the previous one; passing null stops
        // notifications.
        mCallback = callback;
    }

    private final BroadcastReceiver timeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both filtered actions lead to the same callback. A receiver registered without a
            // handler runs on the main thread, so the callback does too.
            switch (action) {
                case Intent.ACTION_TIME_CHANGED:
                    L.d(TAG, "system time changed");
                    if (mCallback != null) {
                        mCallback.run();
                    }
                    break;
                case Intent.ACTION_TIMEZONE_CHANGED:
                    L.d(TAG, "system time zone changed");
                    if (mCallback != null) {
                        mCallback.run();
                    }
                    break;
                default:
                    break;

            }
        }
    };


    public interface Callback {
        void run();
    }
}
