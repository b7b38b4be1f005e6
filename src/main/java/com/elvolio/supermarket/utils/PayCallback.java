package com.elvolio.supermarket.utils;

/** Result of an Alipay payment. */
public interface PayCallback {

    void success(PayResult result);

    void error(Throwable e);
}
