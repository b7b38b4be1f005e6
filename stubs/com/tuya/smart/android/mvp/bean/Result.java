/* Stand-in for the smart-home SDK's MVP result bean (not served by Maven): a model's answer, or its error. */
package com.tuya.smart.android.mvp.bean;

public class Result {

    private Object obj;
    private String errorCode;
    private String error;

    public Result(Object obj) {
        this.obj = obj;
    }

    public Result(String errorCode, String error) {
        this.errorCode = errorCode;
        this.error = error;
    }

    public Object getObj() {
        return obj;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
