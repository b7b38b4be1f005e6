/* Stand-in for the mini-app runtime's plugin base: its context and the page's activity while that is alive. */
package com.tuya.android.universal.base;

import android.app.Activity;

public abstract class TYBaseUniPlugin {

    private final TYUniContext uniContext;

    public TYBaseUniPlugin(TYUniContext uniContext) {
        this.uniContext = uniContext;
    }

    public TYUniContext getUniContext() {
        return uniContext;
    }

    /** The page's activity, or null once it is finishing or gone. */
    public Activity getActivity() {
        Activity activity = uniContext == null ? null : uniContext.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }
}
