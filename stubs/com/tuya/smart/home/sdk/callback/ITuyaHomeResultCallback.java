/* Stand-in for the smart-home SDK's ITuyaHomeResultCallback (not served by Maven). */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface ITuyaHomeResultCallback {

    void onSuccess(HomeBean bean);

    void onError(String errorCode, String errorMsg);
}
