/*
 * Static methods, one per push vendor, that each pass the application from MicroContext to that
 * vendor's register call. Callers decide which channels to register.
 */
package com.tuya.smart.push.api;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.push.HmsMessaging;
import com.tuya.smart.android.push.TuyaPushClient;
import com.tuya.smart.api.MicroContext;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Registers this phone with one push channel, through that channel's SDK.
 */
public class RegisterChannels {

    /**
     * Every registration gets the application rather than an Activity, so these methods need no
     * screen to be open.
     */
    private static Context context() {
        return MicroContext.getApplication();
    }

    public static void registFCM() {
        FirebaseMessaging.register(context());
    }

    public static void registHwPush() {
        HmsMessaging.register(context());
    }

    public static void registerTuyaPush() {
        TuyaPushClient.register(context());
    }

    public static void registOppo() {
        HeytapPushManager.register(context());
    }

    public static void registVivo() {
        PushClient.register(context());
    }

    public static void registMiPush() {
        MiPushClient.register(context());
    }

    /**
     * Same client as registerTuyaPush, but it calls registerAggregation instead of register.
     */
    public static void registTuyaPushAggregation() {
        TuyaPushClient.registerAggregation(context());
    }
}
