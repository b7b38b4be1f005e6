package com.elvolio.supermarket.linephone.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.elvolio.supermarket.base.MyApplication;

/** Starts the app's background services. No periodic re-start is made. */
public class DaemonEnv {
    private static Context sApp;

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, int wakeUpIntervalMs) {
        sApp = app.getApplicationContext();
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        Context app = sApp != null ? sApp : MyApplication.getAppContext();
        app.startService(new Intent(app, serviceClass));
    }
}
