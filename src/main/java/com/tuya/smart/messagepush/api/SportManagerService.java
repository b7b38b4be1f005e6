package com.tuya.smart.messagepush.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

/**
 * The running sport session of each device, found through MicroContext's service manager.
 */
public interface SportManagerService {

    void pauseRunning(String devId);

    void continueRunning(String devId);

    /** Ends the session; callback (may be null) gets true, or an error when the device had none. */
    void endRunning(String devId, ITuyaResultCallback<Boolean> callback);
}
