package com.elvolio.supermarket.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.elvolio.supermarket.config.BizBundleFamilyServiceImpl;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * The app. The SDKs that need the user's consent are set up by init(): SplashActivity calls it once
 * the privacy dialog is accepted, and onCreate calls it on every later start.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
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
        Utils.init(application);
        MicroServiceManager.getInstance().registerService(AbsBizBundleFamilyService.class.getName(), new BizBundleFamilyServiceImpl());
    }
}
