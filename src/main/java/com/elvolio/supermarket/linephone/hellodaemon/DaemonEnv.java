package com.elvolio.supermarket.linephone.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.elvolio.supermarket.base.MyApplication;

/**
 * Keeps a work service alive: initialize names it and how often it is checked; each start schedules the next
 * check (an alarm that starts it again), and the service is started again when it is destroyed (AbsWorkService).
 */
public class DaemonEnv {
    static Context sApp;
    static Class<? extends AbsWorkService> sServiceClass;
    static int sWakeUpInterval = 6 * 60 * 1000;

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, int wakeUpIntervalMs) {
        sApp = app.getApplicationContext();
        sServiceClass = serviceClass;
        sWakeUpInterval = wakeUpIntervalMs;
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        Context app = sApp != null ? sApp : MyApplication.getAppContext();
        app.startService(new Intent(app, serviceClass));
    }
}
