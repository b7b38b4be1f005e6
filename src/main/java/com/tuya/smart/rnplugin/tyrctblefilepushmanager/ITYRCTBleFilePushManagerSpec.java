package com.tuya.smart.rnplugin.tyrctblefilepushmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls JavaScript makes on the BLE file push module, and the progress event it sends back.
 */
public interface ITYRCTBleFilePushManagerSpec {

    void postFileTransfer(String devId, int fileId, String fileIdentifier, int fileVersion, String filePath, Callback success, Callback failure);

    void cancelFileTransfer(String devId, int fileId, String fileIdentifier, int fileVersion, String filePath, Callback success, Callback failure);

    /** Sends a "postFileProgress" event to JavaScript. */
    void postFileProgress(ReadableMap body);
}
