/* Stand-in for the mini-app runtime's plugin context (the runtime is not rebuilt): the page's activity, its
   environment and its window, as the host that creates the plugins hands them over. */
package com.tuya.android.universal.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class TYUniContext {

    private final WeakReference<Activity> activity;
    private final TYUniExtraEnv extraEnv;
    private final TYUniWindowEnv windowEnv;

    public TYUniContext(Activity activity, TYUniExtraEnv extraEnv, TYUniWindowEnv windowEnv) {
        this.activity = new WeakReference<>(activity);
        this.extraEnv = extraEnv;
        this.windowEnv = windowEnv;
    }

    public Activity getActivity() {
        return activity.get();
    }

    public TYUniExtraEnv getExtraEnv() {
        return extraEnv;
    }

    public TYUniWindowEnv getWindowEnv() {
        return windowEnv;
    }

    /** The page's activity (the mini-app's native views are made in it). */
    public android.content.Context getContext() {
        return getActivity();
    }
}
