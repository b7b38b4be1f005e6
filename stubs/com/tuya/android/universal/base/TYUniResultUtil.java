/* Stand-in for the mini-app runtime: builds a plugin's answers and sends them down a channel (none when null). */
package com.tuya.android.universal.base;

import com.tuya.smart.plugin.tyunicode.bean.TYUniPluginError;

public class TYUniResultUtil {

    public static void success(ITYUniChannelCallback callback) {
        success(callback, null);
    }

    @SuppressWarnings("unchecked")
    public static void success(ITYUniChannelCallback callback, Object data) {
        TYPluginResult<Object> result = new TYPluginResult<>();
        result.success = true;
        result.data = data;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void error(ITYUniChannelCallback callback, TYUniPluginError error) {
        error(callback, error, String.valueOf(error.getCode()), error.getMsg());
    }

    public static void error(ITYUniChannelCallback callback, TYUniPluginError error, String msg) {
        error(callback, error, String.valueOf(error.getCode()), msg);
    }

    @SuppressWarnings("unchecked")
    public static void error(ITYUniChannelCallback callback, TYUniPluginError error, String code, String msg) {
        TYPluginResult<Object> result = new TYPluginResult<>();
        result.errorCode = code;
        result.errorMsg = msg;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
