/* Stand-in for the smart-home SDK's ILogoutCallback (not served by Maven): the members this app implements. */
package com.tuya.smart.android.user.api;

public interface ILogoutCallback {

    void onSuccess();

    void onError(String errorCode, String error);
}
