/*
 * Holds only the error code of a change-house reply.
 */
package com.elvolio.supermarket.bean;

/**
 * Answer of ZDY_CHANGEHOUSE.
 */
public class ChangeHouseBean {
    private int errcode;

    public int getErrcode() {
        return errcode;
    }
}
