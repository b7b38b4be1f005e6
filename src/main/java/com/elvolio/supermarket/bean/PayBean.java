/*
 * Holds one message; getMsg returns an empty string instead of null, so callers need no null
 * check.
 */
package com.elvolio.supermarket.bean;

public class PayBean {
    private String msg;

    public PayBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
