/* Stand-in for the smart-home SDK's ITuyaGetHomeListCallback (not served by Maven). */
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface ITuyaGetHomeListCallback {

    void onSuccess(List<HomeBean> homeBeans);

    void onError(String errorCode, String error);
}
