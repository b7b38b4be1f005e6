package com.tuya.group_usecase_api.core.model;

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean;
import com.tuya.group_usecase_api.core.result.IGroupResult;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

/** A kind of group: the devices it may take, and making and saving it. */
public interface IGroupModel {

    /** The devices that may join a new group. */
    void queryDevices(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback);

    /** The devices that may join the builder's group, those in it checked. */
    void queryDevicesByGroup(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback);

    void createGroup(ITuyaDataCallback<IGroupResult> callback);

    void saveGroup(ITuyaDataCallback<IGroupResult> callback);

    void onDestroy();
}
