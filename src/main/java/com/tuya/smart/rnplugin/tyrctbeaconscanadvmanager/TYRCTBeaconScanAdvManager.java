/*
 * Exposes beacon scanning to React Native JavaScript, starting or stopping a scan for one device
 * id per call and reporting the result through the caller's callbacks. Each call looks up the
 * beacon manager on demand through the BLE plugin, and the plugin is cached once found. Ids whose
 * start call returned without throwing stay in a shared set until a stop for that id succeeds. The
 * lifecycle listener registered in initialize lets onHostDestroy stop every id still in that set
 * with one call.
 */
package com.tuya.smart.rnplugin.tyrctbeaconscanadvmanager;

import android.util.ArraySet;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.ble.ITuyaBeaconManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaBlePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TYRCTBeaconScanAdvManager extends ReactContextBaseJavaModule implements ITYRCTBeaconScanAdvManagerSpec, LifecycleEventListener {
    private static final String TAG = "TYRCTBeaconScanAdvManager";

    /**
     * Ids with a scan that was started and not yet stopped; being a set, starting the same id
     * twice leaves one entry, which a single stop removes.
     */
    private final Set<String> devIdSet = new ArraySet<>();
    private ITuyaBlePlugin blePlugin;

    public TYRCTBeaconScanAdvManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public void initialize() {
        // Without this registration onHostDestroy is never called, so scans still in the set would
        // not be stopped when the host goes away.
        this.getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    @ReactMethod
    public void startScanShareBeacon(String devID, Callback success, Callback failure) {
        L.d(TAG, String.format("startScanShareBeacon invoke, devID: %s ", devID));

        ITuyaBeaconManager tuyaBeaconManager = getBeaconManager();
        if (tuyaBeaconManager == null) {
            L.w(TAG, "ITuyaBeaconManager is null");
            failure.invoke("ITuyaBeaconManager is null");
            return;
        }

        try {
            List<String> scanSig = new ArrayList<>();
            scanSig.add(devID);
            // The beacon manager takes a list, so the single id is wrapped in a one-element list
            // that the callee cannot change.
            tuyaBeaconManager.startScanBeacon(Collections.unmodifiableList(scanSig));
            // The id is recorded only after startScanBeacon returns, so a thrown exception leaves
            // the set unchanged.
            devIdSet.add(devID);
            if (success != null) {
                success.invoke(true);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
            if (failure != null) {
                WritableMap writableMap = Arguments.createMap();
                // Start failures use code 1001 and stop failures use 1002, so JavaScript can tell
                // which call failed.
                writableMap.putInt("code", 1001);
                writableMap.putString("msg", "startScanShareBeacon failed!");
                failure.invoke(writableMap);
            }
        }
    }

    @Override
    @ReactMethod
    public void stopScanShareBeacon(String devID, Callback success, Callback failure) {
        L.d(TAG, String.format("stopScanShareBeacon invoke, devID: %s ", devID));

        ITuyaBeaconManager tuyaBeaconManager = getBeaconManager();
        if (tuyaBeaconManager == null) {
            L.w(TAG, "ITuyaBeaconManager is null");
            failure.invoke("ITuyaBeaconManager is null");
            return;
        }
        try {
            List<String> scanSig = new ArrayList<>();
            scanSig.add(devID);
            tuyaBeaconManager.stopScanBeacon(Collections.unmodifiableList(scanSig));
            // The id is removed only after stopScanBeacon returns; if it throws, the id stays in
            // the set and onHostDestroy will try to stop it again.
            devIdSet.remove(devID);
            if (success != null) {
                success.invoke(true);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
            if (failure != null) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("code", 1002);
                writableMap.putString("msg", "stopScanShareBeacon failed!");
                failure.invoke(writableMap);
            }
        }
    }


    @Override
    public void onHostResume() {
        L.d(TAG, "onHostResume");
    }

    @Override
    public void onHostPause() {
        L.d(TAG, "onHostPause");
    }

    @Override
    public void onHostDestroy() {
        L.d(TAG, "onHostDestroy");
        try {
            ITuyaBeaconManager beaconManager = getBeaconManager();
            if (beaconManager == null) {
                return;
            }
            // With no ids in the set there is nothing to stop, so the manager is not called.
            if (devIdSet == null || devIdSet.isEmpty()) {
                return;
            }
            L.d(TAG, "stopScanBeacon, size: " + devIdSet.size());
            List<String> scanSig = new ArrayList<>();
            // All remaining ids are copied into one list so a single stopScanBeacon call covers
            // them.
            scanSig.addAll(devIdSet);
            beaconManager.stopScanBeacon(Collections.unmodifiableList(scanSig));
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    private ITuyaBeaconManager getBeaconManager() {
        // The plugin is looked up again on each call until the service lookup returns non-null;
        // after that the cached plugin is reused.
        if (blePlugin == null) {
            blePlugin = PluginManager.service(ITuyaBlePlugin.class);
        }
        if (blePlugin != null) {
            return blePlugin.getTuyaBeaconManager();
        }
        return null;
    }

    @Override
    public String getName() {
        // The tag doubles as the module name that JavaScript uses to reach this module.
        return TAG;
    }
}
