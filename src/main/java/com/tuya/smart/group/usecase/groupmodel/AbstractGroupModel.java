/*
 * Keeps one callback for each kind of group request: the device query, the group's devices, create
 * and save. A subclass stores the callback when a request starts and reads it when the
 * asynchronous answer arrives. onDestroy nulls all four fields. A subclass that reads a field with
 * a null check when the answer comes will therefore drop answers that arrive after destroy.
 */
package com.tuya.smart.group.usecase.groupmodel;

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean;
import com.tuya.group_usecase_api.builder.GroupBuilder;
import com.tuya.group_usecase_api.core.model.IGroupModel;
import com.tuya.group_usecase_api.core.result.IGroupResult;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.List;

/** A group model that answers each request through the callback last given for it. */
public abstract class AbstractGroupModel implements IGroupModel {

    /**
     * The request's data, shared with subclasses.
     */
    protected final GroupBuilder groupBuilder;
    /**
     * A new request of the same kind replaces the stored callback, so a pending answer that is
     * read from the field goes to the newer caller.
     */
    private ITuyaDataCallback<List<GroupDeviceDetailBean>> queryDevicesCallback;
    private ITuyaDataCallback<List<GroupDeviceDetailBean>> queryDevicesByGroupCallback;
    private ITuyaDataCallback<IGroupResult> createGroupCallback;
    private ITuyaDataCallback<IGroupResult> saveGroupCallback;

    public AbstractGroupModel(GroupBuilder builder) {
        this.groupBuilder = builder;
    }

    public ITuyaDataCallback<List<GroupDeviceDetailBean>> getQueryDevicesCallback() {
        return queryDevicesCallback;
    }

    public void setQueryDevicesCallback(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback) {
        this.queryDevicesCallback = callback;
    }

    public ITuyaDataCallback<List<GroupDeviceDetailBean>> getQueryDevicesByGroupCallback() {
        return queryDevicesByGroupCallback;
    }

    public void setQueryDevicesByGroupCallback(ITuyaDataCallback<List<GroupDeviceDetailBean>> callback) {
        this.queryDevicesByGroupCallback = callback;
    }

    public ITuyaDataCallback<IGroupResult> getCreateGroupCallback() {
        return createGroupCallback;
    }

    public void setCreateGroupCallback(ITuyaDataCallback<IGroupResult> callback) {
        this.createGroupCallback = callback;
    }

    public ITuyaDataCallback<IGroupResult> getSaveGroupCallback() {
        return saveGroupCallback;
    }

    public void setSaveGroupCallback(ITuyaDataCallback<IGroupResult> callback) {
        this.saveGroupCallback = callback;
    }

    /** Answers that come later go nowhere. */
    @Override
    public void onDestroy() {
        // Only the references are cleared; this method does not stop work that is already under
        // way.
        queryDevicesCallback = null;
        queryDevicesByGroupCallback = null;
        createGroupCallback = null;
        saveGroupCallback = null;
    }
}
