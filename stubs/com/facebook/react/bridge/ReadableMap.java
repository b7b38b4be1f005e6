/* Stand-in for React Native's bridge: a JavaScript object as native code reads it. */
package com.facebook.react.bridge;

public interface ReadableMap {

    ReadableMapKeySetIterator keySetIterator();

    boolean hasKey(String key);

    /** Throws NoSuchKeyException (an IllegalArgumentException here) for a key the map lacks, as the bridge does. */
    ReadableType getType(String key);

    double getDouble(String key);

    int getInt(String key);

    String getString(String key);
}
