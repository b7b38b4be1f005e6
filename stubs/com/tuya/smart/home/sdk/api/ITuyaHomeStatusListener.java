/* Stand-in for the smart-home SDK's ITuyaHomeStatusListener (not served by Maven): changes to a home's devices and groups. */
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeStatusListener {

    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
