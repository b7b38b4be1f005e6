/* Stand-in for the smart-home SDK's multi-control API (not served by Maven): link groups that tie switch data points
   of several devices together. Implemented on the stand-in cloud by com.tuya.smart.home.sdk.StandInMultiControl. */
package com.tuya.smart.android.device.api;

import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;

public interface ITuyaDeviceMultiControl {

    /** The home's devices that have a switch data point. */
    void getMultiControlDeviceList(long homeId, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback);

    /** The device's data points. */
    void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback);

    /** The link group that holds the device's data point; its multiGroup is null when there is none. */
    void queryLinkInfoByDp(String devId, String dpId, ITuyaDataCallback<MultiControlLinkBean> callback);

    /**
     * Saves a link group given as JSON {id?, groupName, groupType, groupDetail: [{devId, dpId}, ...]}: without id a
     * new group, with id that group's new members; an empty groupDetail with id removes the group.
     */
    void saveDeviceMultiControl(long homeId, String json, ITuyaResultCallback<MultiControlBean> callback);

    void enableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback);

    void disableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback);

    /** The device's data points that can join a link group. */
    void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback);
}
