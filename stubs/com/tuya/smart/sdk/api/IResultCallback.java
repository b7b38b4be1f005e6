/* Stand-in for the smart-home SDK's IResultCallback (not served by Maven). */
package com.tuya.smart.sdk.api;

public interface IResultCallback {

    void onError(String code, String error);

    void onSuccess();
}
