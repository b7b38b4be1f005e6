/* Stand-in for React Native's bridge: the host activity's life cycle, told to the modules that listen. */
package com.facebook.react.bridge;

public interface LifecycleEventListener {

    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
