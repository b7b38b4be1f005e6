/* Stand-in for the smart-home SDK's ITuyaDataCallback (not served by Maven). */
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {

    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
