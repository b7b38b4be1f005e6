/* Stand-in for the smart-home share module's API: how a share ended. */
package com.tuya.tuyasmart.rn_share_api;

public interface ShareCallback {

    void onSuccess();

    void onError(String errorCode, String errorMsg);

    void onCancel();
}
