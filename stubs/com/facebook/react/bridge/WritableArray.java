/* Stand-in for React Native's bridge: an array that native code fills for JavaScript. */
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {

    void pushMap(ReadableMap map);

    void pushArray(ReadableArray array);
}
