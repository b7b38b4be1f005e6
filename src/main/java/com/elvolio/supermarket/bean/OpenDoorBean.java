/*
 * Holds the error code and error message of an open-door reply.
 */
package com.elvolio.supermarket.bean;

/** Answer of the open-door request. */
public class OpenDoorBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
