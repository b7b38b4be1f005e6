package com.elvolio.supermarket.bean;

/** Answer of the SMS code, register and reset-password requests. */
public class AuthCodeBean {

    private int errcode;
    private String errmsg;
    private String result;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getResult() {
        return result;
    }
}
