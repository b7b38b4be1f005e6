package com.elvolio.supermarket.utils;

/** Outcome of saving a picture. */
public interface SaveCallback {

    void success();

    void failed();
}
