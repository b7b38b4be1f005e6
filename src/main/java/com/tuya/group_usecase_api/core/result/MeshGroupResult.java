/*
 * Carries the outcome of a device-by-device mesh save. The failed devices and the group id are
 * fixed at construction, while localId stays null until setLocalId is called.
 */
package com.tuya.group_usecase_api.core.result;

import com.tuya.group_usecase_api.bean.MeshGroupFailBean;

import java.util.ArrayList;

/** A mesh group saved device by device: the devices that failed. */
public class MeshGroupResult implements IGroupResult {

    private final ArrayList<MeshGroupFailBean> failList;
    private final long groupId;
    private String localId;

    public MeshGroupResult(ArrayList<MeshGroupFailBean> failList, long groupId) {
        // The list is stored as passed, not copied, so the caller's later changes show through
        // getFailList.
        this.failList = failList;
        this.groupId = groupId;
    }

    public ArrayList<MeshGroupFailBean> getFailList() {
        return failList;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
