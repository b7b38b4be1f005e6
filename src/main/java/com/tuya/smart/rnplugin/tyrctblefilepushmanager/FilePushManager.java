/*
 * A process-wide singleton that tracks only the most recent push in lastPush. postFileTransfer
 * replaces lastPush and starts the BLE transfer, and callers attach to it later through
 * addPostCallback. Push.finish runs on the main-thread Handler, where it marks the push done,
 * stores the error (null means success) and drains the waiting callbacks. A callback added after
 * that is answered at once from the stored result. cancelFileTransfer bypasses all of this and
 * answers its own callback directly.
 */
package com.tuya.smart.rnplugin.tyrctblefilepushmanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.ble.StandInBleManager;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushes files to BLE devices through the SDK's BLE manager. Progress goes out on the SDK event
 * bus as FilePushProgressModel; the result of a push goes, on the main thread, to the callbacks
 * added after it started (addPostCallback), each once.
 */
public class FilePushManager {

    public interface Callback {
        void onSuccess(Boolean result);

        void onError(WritableMap result);
    }

    private static final FilePushManager INSTANCE = new FilePushManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Only the newest push is reachable here. Callbacks already added to an older push still get
     * its result, since that Push stays referenced by its SDK listener.
     */
    private Push lastPush;

    public static FilePushManager getInstance() {
        return INSTANCE;
    }

    /** One push and the callbacks waiting for its result. */
    private final class Push {
        final List<Callback> callbacks = new ArrayList<>();
        /**
         * Set once, on the main thread, together with error, so done true with a null error means
         * success.
         */
        boolean done;
        WritableMap error;

        void finish(WritableMap error) {
            // Posting keeps all result delivery on the main thread, whether the SDK reports from
            // another thread or the failure is raised synchronously inside postFileTransfer.
            main.post(() -> {
                done = true;
                this.error = error;
                for (Callback callback : callbacks) {
                    deliver(callback);
                }
                // Cleared so each queued callback is called only once. Later callbacks go straight
                // to deliver.
                callbacks.clear();
            });
        }

        void deliver(Callback callback) {
            // onSuccess always gets true, and onError gets the {code, msg} map.
            if (error == null) {
                callback.onSuccess(true);
            } else {
                callback.onError(error);
            }
        }
    }

    private static StandInBleManager bleManager() {
        ITuyaBlePlugin plugin = PluginManager.service(ITuyaBlePlugin.class);
        // Null when no BLE plugin is registered with PluginManager. Both entry points turn that
        // into a no_ble error.
        return plugin == null ? null : plugin.getTuyaBleManager();
    }

    private static WritableMap error(String code, String msg) {
        WritableMap map = Arguments.createMap();
        map.putString("code", code);
        map.putString("msg", msg);
        return map;
    }

    public void postFileTransfer(String devId, FileTransferInfo info) {
        Push push = new Push();
        // Set before the BLE call, so addPostCallback targets this push while it is still running.
        lastPush = push;
        StandInBleManager ble = bleManager();
        if (ble == null) {
            // This immediate failure also goes through the posted finish, so a callback added on
            // the main thread right after this returns is still queued and gets the error.
            push.finish(error("no_ble", "BLE is not available"));
            return;
        }
        ble.postFileTransfer(devId, info, new StandInBleManager.FileTransferListener() {
            @Override
            public void onProgress(int percent) {
                // Each progress event carries the file identity from info and the device id, so
                // subscribers can tell pushes apart.
                FilePushProgressModel model = new FilePushProgressModel();
                model.progress = percent;
                model.fileId = info.getFileId();
                model.fileIdentifier = info.getFileIdentifier();
                model.fileVersion = info.getFileVersion();
                model.devId = devId;
                main.post(() -> TuyaSmartSdk.getEventBus().post(model));
            }

            @Override
            public void onSuccess() {
                push.finish(null);
            }

            @Override
            public void onError(String code, String msg) {
                push.finish(error(code, msg));
            }
        });
    }

    /** Adds a callback for the result of the push started last. */
    public void addPostCallback(Callback callback) {
        // With no push since startup or since onDestroy, the callback is dropped without being
        // called.
        Push push = lastPush;
        if (push == null) {
            return;
        }
        if (push.done) {
            push.deliver(callback);
        } else {
            push.callbacks.add(callback);
        }
    }

    public void cancelFileTransfer(String devId, FileTransferInfo info, Callback callback) {
        StandInBleManager ble = bleManager();
        if (ble == null) {
            callback.onError(error("no_ble", "BLE is not available"));
            return;
        }
        // The cancel result goes only to this callback. It doesn't pass through a Push or touch
        // lastPush.
        ble.cancelFileTransfer(devId, info, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(error(code, error));
            }

            @Override
            public void onSuccess() {
                callback.onSuccess(true);
            }
        });
    }

    /** Drops the callbacks still waiting; pushes under way go on. */
    public void onDestroy() {
        if (lastPush != null) {
            // Waiting callbacks are dropped. The Push itself still finishes later, with nobody
            // left to notify.
            lastPush.callbacks.clear();
        }
        lastPush = null;
    }
}
