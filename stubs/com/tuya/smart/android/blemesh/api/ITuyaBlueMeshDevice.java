/* Stand-in for the smart-home SDK's Bluetooth mesh network (not served by Maven): making a group in it. */
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

public interface ITuyaBlueMeshDevice {

    void addGroup(long homeId, String name, String productId, ITuyaResultCallback<GroupBean> callback);
}
