/*
 * Ignores every action but ACTION_BATTERY_CHANGED, derives the percent and the charging state from
 * the intent's extras, and posts one event per broadcast.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.event.type.BatteryEventModel;

/**
 * Turns each battery broadcast into a BatteryEventModel (level in percent, charging or not) on the
 * SDK event bus.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Scaled because EXTRA_LEVEL counts up to EXTRA_SCALE, not to 100. Level 150 of scale 200
        // gives 75, and a missing level or a non-positive scale gives -1.
        int percent = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        // A full battery counts as charging, so "charging" stays true after the battery reaches
        // full.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        TuyaSmartSdk.getEventBus().post(new BatteryEventModel(percent, charging));
    }
}
