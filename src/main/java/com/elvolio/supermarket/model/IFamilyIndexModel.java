/*
 * Declares one asynchronous query of the home list, answered by callback.
 */
package com.elvolio.supermarket.model;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

public interface IFamilyIndexModel {

    void queryHomeList(ITuyaGetHomeListCallback callback);
}
