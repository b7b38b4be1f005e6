package com.elvolio.supermarket.utils;

import java.io.IOException;

/** Result of a request made through OkHttpHelper, delivered on the main thread. */
public interface OkHttpCallBack {

    /** url is the request's address exactly as it was asked for. */
    void onSuccess(String url, String json);

    void onFailed(IOException e);
}
