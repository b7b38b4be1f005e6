package com.elvolio.supermarket.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The app. The SDKs that need the user's consent are set up by init(): SplashActivity calls it once
 * the privacy dialog is accepted, and onCreate calls it on every later start. It holds the app's Hilt
 * graph (DaggerMyApplication_HiltComponents_SingletonC), built at start as Hilt's generated
 * application base would, and reached through generatedComponent() or Hilt's EntryPoints.
 */
public class MyApplication extends Application implements GeneratedComponentManagerHolder {

    private static MyApplication instance;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerMyApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(this))
                    .build());

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((MyApplication_HiltComponents.SingletonC) generatedComponent()).injectMyApplication(this);
        super.onCreate();
        instance = this;
        SharedPreferences user = getSharedPreferences("user", MODE_PRIVATE);
        if (user.getBoolean("first_launch", false)) {
            init(this);
        }
    }

    /** Sets up the SDKs that wait for the privacy consent. */
    public static void init(MyApplication application) {
        Fresco.initialize(application);
        TuyaHomeSdk.init(application);
    }
}
