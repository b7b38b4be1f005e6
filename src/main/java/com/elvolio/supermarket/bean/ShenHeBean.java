/*
 * Holds a single int status and nothing else; it reads 0 while unset.
 */
package com.elvolio.supermarket.bean;

/**
 * Answer of SUPERMARKET_SHENHE.
 */
public class ShenHeBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
