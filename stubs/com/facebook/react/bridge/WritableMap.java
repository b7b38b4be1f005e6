/* Stand-in for React Native's bridge: a map that native code fills for JavaScript. */
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putInt(String key, int value);

    void putDouble(String key, double value);

    void putString(String key, String value);
}
