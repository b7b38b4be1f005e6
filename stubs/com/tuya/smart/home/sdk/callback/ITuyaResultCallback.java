/* Stand-in for the smart-home SDK's ITuyaResultCallback (not served by Maven). */
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
