/* Stand-in for the mini-app runtime: the channel a plugin answers the page through. */
package com.tuya.android.universal.base;

public interface ITYUniChannelCallback<T> {

    void onResult(T result);
}
