/*
 * Three JavaScript-callable operations on a sensor database chosen by name: insert rows from an
 * array, clear it, and query it with a parameter map. Each answers through a single Callback.
 */
package com.tuya.smart.rnplugin.tyrctsensorsdbmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls JavaScript makes on the sensor database module.
 */
public interface ITYRCTSensorsDBManagerSpec {

    void insertData(String dbName, ReadableArray params, Callback callback);

    void clearData(String dbName, Callback callback);

    void queryData(String dbName, ReadableMap params, Callback callback);
}
