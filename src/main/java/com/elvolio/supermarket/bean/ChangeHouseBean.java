package com.elvolio.supermarket.bean;

/**
 * Answer of ZDY_CHANGEHOUSE.
 */
public class ChangeHouseBean {
    private int errcode;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
