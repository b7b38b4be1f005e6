/* Stand-in for the mini-app runtime's plugin error codes: those this app's plugins report. */
package com.tuya.smart.plugin.tyunicode.bean;

public enum TYUniPluginError {
    ACTIVITY_IS_INVALID(10001, "Activity is invalid"),
    TYKIT_SHARE_FAILED(10002, "Share failed"),
    INTERNAL_ERROR(10003, "Internal error");

    private final int code;
    private final String msg;

    TYUniPluginError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
