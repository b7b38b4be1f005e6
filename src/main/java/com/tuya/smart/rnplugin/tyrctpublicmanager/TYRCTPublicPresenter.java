/*
 * Keeps the latest battery data from the SDK event bus, registers or drops a battery broadcast
 * receiver, and sets or clears the activity window's keep-screen-on flag. The constructor
 * registers this object on the event bus, and onEvent replaces the stored model with each event
 * that arrives, so getInfo returns the most recent one. onDestroy undoes all three: it drops the
 * receiver, clears the screen flag and unregisters from the bus. It must be called to end the bus
 * registration started by the constructor.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.WindowManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.rnplugin.tyrctpublicmanager.receiver.BatteryReceiver;
import com.tuyasmart.stencil.event.BatteryChangedEvent;
import com.tuyasmart.stencil.event.type.BatteryEventModel;

public class TYRCTPublicPresenter extends BasePresenter implements BatteryChangedEvent {

    /**
     * The only receiverData value that registerReceiver and unregisterReceiver act on; any other
     * string, null included, is ignored.
     */
    public final static String RECEIVER_BATTERY = "receiver_battery";
    protected final Activity mActivity;
    private BatteryReceiver mBatteryReceiver;
    /**
     * Starts as the model made in the constructor and is replaced by each event passed to onEvent.
     */
    private BatteryEventModel mBatteryInfo;

    public TYRCTPublicPresenter(Activity activity) {
        mActivity = activity;
        mBatteryInfo = new BatteryEventModel();
        TuyaSmartSdk.getEventBus().register(this);
    }

    public void registerReceiver(String receiverData) {
        // The null check keeps a second call from registering another receiver while one is
        // already registered.
        if (TextUtils.equals(receiverData, RECEIVER_BATTERY) && mBatteryReceiver == null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            mBatteryReceiver = new BatteryReceiver();
            mActivity.registerReceiver(mBatteryReceiver, filter);
        }
    }


    public synchronized void unregisterReceiver(String receiverData) {
        // Nulling the field after unregistering makes repeat calls, such as the one in onDestroy,
        // do nothing, and lets registerReceiver register again.
        if (TextUtils.equals(receiverData, RECEIVER_BATTERY) && mBatteryReceiver != null) {
            mActivity.unregisterReceiver(mBatteryReceiver);
            mBatteryReceiver = null;
        }
    }

    public BatteryEventModel getInfo() {
        return mBatteryInfo;
    }

    /**
     * Holds no wake lock object; it only adds or clears FLAG_KEEP_SCREEN_ON on the activity
     * window, so the effect lasts only while that window is shown.
     */
    public void cpuAlwaysOn(boolean alwaysOn) {
        if (alwaysOn) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    private synchronized void acquireWakeLock() {
        if (mActivity != null) {
            // The window flag is changed through runOnUiThread, so callers on any thread reach the
            // window only on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    private synchronized void releaseWakeLock() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The battery receiver is unregistered first, then the screen flag is cleared, and last
        // the event bus registration from the constructor is removed.
        unregisterReceiver(RECEIVER_BATTERY);
        releaseWakeLock();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(BatteryEventModel batteryEventModel) {
        mBatteryInfo = batteryEventModel;
    }
}
