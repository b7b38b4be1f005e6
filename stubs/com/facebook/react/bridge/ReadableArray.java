/* Stand-in for React Native's bridge: a JavaScript array as native code reads it. */
package com.facebook.react.bridge;

public interface ReadableArray {

    int size();

    ReadableType getType(int index);

    ReadableMap getMap(int index);

    ReadableArray getArray(int index);
}
