package com.elvolio.supermarket.utils;

/** Result of a RecognitionUtils request, delivered on the main thread. */
public interface TokenCallback {

    void success(String result);

    void failed(Throwable throwable);
}
