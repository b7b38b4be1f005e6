/* Stand-in for the smart-home SDK's Bluetooth mesh group (not served by Maven): its devices' node addresses, and
   adding or removing one device at a time. */
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaBlueMeshGroup {

    void queryDeviceInGroupByLocal(ILocalQueryGroupDevCallback callback);

    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);
}
