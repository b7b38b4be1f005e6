/*
 * Downloads a file through FileDownService, reads it into memory and pushes the bytes to a BLE
 * device through FilePushManager, with a call that can cancel either the download or the push.
 * Progress reaches JavaScript as "postFileProgress" events: one with progress 0 when a transfer
 * starts, then one for each FilePushProgressModel that the SDK event bus delivers to onEvent. The
 * constructor registers with that bus and onCatalystInstanceDestroy unregisters it and tears down
 * both services. A per-device flag in isDownOk connects the download callbacks to the push
 * callbacks, so a download failure reported after the bytes were read is ignored. If the download
 * service was not found, both React methods return without calling either callback.
 */
package com.tuya.smart.rnplugin.tyrctblefilepushmanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.sdk.ble.core.bean.FileTransferInfo;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.file.download.FileDownService;

import java.io.IOException;
import java.util.HashMap;

public class TYRCTBleFilePushManager extends ReactContextBaseJavaModule implements ITYRCTBleFilePushManagerSpec, FilePushProgressEvent {

    /**
     * Looked up once in the constructor; when it is null, every React method returns without doing
     * anything.
     */
    private final FileDownService downService;
    /**
     * Per-device flag, set once a download's bytes have been read and cleared when the push
     * ends. It is keyed by devId alone, so two transfers to the same device share one flag.
     */
    private final HashMap<String, Boolean> isDownOk = new HashMap<>();

    public TYRCTBleFilePushManager(ReactApplicationContext reactContext) {
        super(reactContext);
        L.i("FileDownManager","TYRCTBleFilePushManager");
        downService = MicroContext.getServiceManager().findServiceByInterface(FileDownService.class.getName());
        // Registration lets onEvent receive push progress; it must be balanced by the unregister
        // in onCatalystInstanceDestroy.
        TuyaSmartSdk.getEventBus().register(this);
    }

    @ReactMethod
    @Override
    public void postFileTransfer(final String devId, final int fileId, final String fileIdentifier, final int fileVersion, String filePath, final Callback success, final Callback failure) {
        if (downService == null) {
            return;
        }
        L.i("FileDownManager", "postFileTransfer: " + devId + ", fileId: " + fileId + ", fileIdentifier:" + fileIdentifier + ", fileVersion: " + fileVersion + ", filePath: " + filePath);

        // This event carries progress 0 and is sent before the download starts, so JavaScript
        // learns about the transfer even while the file is still downloading.
        WritableMap event = Arguments.createMap();
        event.putInt("progress", 0);
        event.putInt("fileId", fileId);
        event.putString("fileIdentifier", fileIdentifier);
        event.putInt("fileVersion", fileVersion);
        event.putString("devId", devId);
        postFileProgress(event);

        downService.download(filePath, fileIdentifier, -1L, new FileDownService.DownCallBackListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(final String path) {
                L.d("FileDownManager", "onSuccess: " + path);
                byte[] data = null;
                try {
                    // The whole file is read into memory because FileTransferInfo carries the data
                    // as one byte array.
                    data = FileUtils.inputStream2ByteArray(path);
                } catch (IOException e) {
                    e.printStackTrace();
                    final WritableMap error = Arguments.createMap();
                    // A read error fails the call with code -1 and leaves the device flag unset,
                    // so no push is started.
                    error.putInt("code", -1);
                    error.putString("msg", e.getMessage());
                    if (failure != null) {
                        failure.invoke(error);
                    }
                    return;
                }
                // The flag is set before the push begins, so a later onFailure for this devId is
                // ignored instead of failing a transfer that is already under way.
                isDownOk.put(devId, true);

                L.i("FileDownManager", "download is ok data size:" + data.length);
                FileTransferInfo fileTransferInfo = new FileTransferInfo.Builder()
                        .setFileId(fileId)
                        .setFileIdentifier(fileIdentifier)
                        .setFileVersion(fileVersion)
                        .setData(data)
                        .build();
                // The push itself runs in FilePushManager; its result only reaches JavaScript
                // through the callback added below.
                FilePushManager.getInstance().postFileTransfer(devId, fileTransferInfo);
                // The result callback is added after the transfer call. Success and error both
                // clear the device flag.
                FilePushManager.getInstance().addPostCallback(new FilePushManager.Callback() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (success != null) {
                            success.invoke(result);
                        }
                        isDownOk.remove(devId);
                    }

                    @Override
                    public void onError(WritableMap result) {
                        if (failure != null) {
                            failure.invoke(result);
                        }
                        isDownOk.remove(devId);
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                L.e("FileDownManager", "download: " + error);
                // If this device's bytes were already read, the failure is only logged. Otherwise
                // failure is invoked with no arguments, unlike the map used by the other error
                // paths.
                Boolean isOk = isDownOk.get(devId);
                if (isOk != null && isOk) {
                    return;
                }
                if (failure != null) {
                    failure.invoke();
                }
            }
        });

    }

    @ReactMethod
    @Override
    public void cancelFileTransfer(final String devId, final int fileId, final String fileIdentifier, final int fileVersion, String filePath, final Callback success, final Callback failure) {
        if (downService == null) {
            return;
        }
        // Status 1 cancels the running download and reports success(true). Status 0 cancels the
        // push using the downloaded file. Any other status reports success(true).
        downService.fileStatus(fileIdentifier, new FileDownService.FileStatusListener() {
            @Override
            public void run(Integer status) {
                // 1: downloading, 0: downloaded
                if (status == 1) {
                    // Cancelling a running download needs only the file identifier; no push has
                    // been started yet, so the device is not contacted.
                    downService.cancelItem(fileIdentifier);
                    if (success != null) {
                        success.invoke(true);
                    }
                } else if (status == 0) {
                    // The path of the downloaded file is needed because the cancel request is
                    // built from the same file data as the push.
                    downService.fileExist(fileIdentifier, new FileDownService.PathCallBackListener() {
                        @Override
                        public void onSuccess(String path) {
                            byte[] data = null;
                            try {
                                data = FileUtils.inputStream2ByteArray(path);
                            } catch (IOException e) {
                                e.printStackTrace();
                                final WritableMap error = Arguments.createMap();
                                // A read error while cancelling uses code 205150, which sets it
                                // apart from the -1 used when a push reads the file.
                                error.putInt("code", 205150);
                                error.putString("msg", e.getMessage());
                                if (failure != null) {
                                    failure.invoke(error);
                                }
                                return;
                            }
                            FileTransferInfo fileTransferInfo = new FileTransferInfo.Builder()
                                    .setFileId(fileId)
                                    .setFileIdentifier(fileIdentifier)
                                    .setFileVersion(fileVersion)
                                    .setData(data)
                                    .build();
                            // Unlike postFileTransfer, the result callback is handed to the cancel
                            // call directly. The isDownOk flag is not cleared here.
                            FilePushManager.getInstance().cancelFileTransfer(devId, fileTransferInfo, new FilePushManager.Callback() {
                                @Override
                                public void onSuccess(Boolean result) {
                                    if (success != null) {
                                        success.invoke(result);
                                    }
                                }

                                @Override
                                public void onError(WritableMap result) {
                                    if (failure != null) {
                                        failure.invoke(result);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String error) {
                            final WritableMap errorBody = Arguments.createMap();
                            // Code -2 means the path of the downloaded file could not be found.
                            errorBody.putInt("code", -2);
                            errorBody.putString("msg", error);
                            if (failure != null) {
                                failure.invoke(errorBody);
                            }
                        }
                    });
                } else {
                    if (success != null) {
                        success.invoke(true);
                    }
                }
            }
        });
    }

    @Override
    public void postFileProgress(ReadableMap body) {
        // All progress events go through this method, both the initial one and those from onEvent;
        // without a React context the event is dropped and only logged.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("postFileProgress", body);
        } else {
            L.e("FileDownManager", "getReactApplicationContext() is null");
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        L.i("FileDownManager", "onCatalystInstanceDestroy");
        // The push manager is a shared instance, so this teardown affects every user of
        // FilePushManager.getInstance(), not only this module.
        FilePushManager.getInstance().onDestroy();
        if (downService != null) {
            downService.onDestroy();
        }
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    /**
     * 事件监听 - 文件推送进度变化
     */
    @Override
    public void onEvent(FilePushProgressModel eventModel) {
        // The event has the same five fields as the initial event in postFileTransfer, so
        // JavaScript listeners handle a single shape.
        WritableMap event = Arguments.createMap();
        event.putInt("progress", eventModel.progress);
        event.putInt("fileId", eventModel.fileId);
        event.putString("fileIdentifier", eventModel.fileIdentifier);
        event.putInt("fileVersion", eventModel.fileVersion);
        event.putString("devId", eventModel.devId);
        postFileProgress(event);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name.
        return "TYRCTBleFilePushManager";
    }

}
