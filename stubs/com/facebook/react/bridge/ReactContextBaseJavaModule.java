/* Stand-in for React Native's base class of native modules: the module's context and the host's calls to it. */
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }

    public abstract String getName();

    /** Called by the host once the module is registered. */
    public void initialize() {
    }

    /** Called by the host when the React instance goes away. */
    public void onCatalystInstanceDestroy() {
    }
}
