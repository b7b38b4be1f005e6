package com.elvolio.supermarket.linephone;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/** Helpers shared by the intercom screens. */
public class GlobalMethods {

    /** Turns the screen on for 10 s and lifts the keyguard, so an incoming call can be seen. */
    public static void wakeUpAndUnlock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "supermarket:wakeUp")
                .acquire(10000);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        km.newKeyguardLock("unLock").disableKeyguard();
    }
}
