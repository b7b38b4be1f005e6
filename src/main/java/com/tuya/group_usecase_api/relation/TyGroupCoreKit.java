/*
 * Static helpers that resolve the current home through the family service, then read that home's
 * rooms, devices and groups from the SDK's data cache. They also build the device rows a group
 * screen offers and create groups through the home instance. Every home-dependent call first goes
 * through getRelationId. With no current home, the lookups give empty results, and the query and
 * create calls report HOME_NOT_EXIST to their callback without reaching the SDK. The remaining
 * factories hand back the SDK's group and mesh instances by id.
 */
package com.tuya.group_usecase_api.relation;

import com.tuya.smart.android.blemesh.StandInMesh;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.StandInZigbeeGroup;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The group module's way to the smart-home SDK, for the current home (the relation): its devices, rooms and
 * groups, making groups and the SDK's group instances.
 */
public final class TyGroupCoreKit {

    private TyGroupCoreKit() {
    }

    /** The current home's id, or null when no home is current. */
    public static Long getRelationId() {
        // The family service is looked up by its interface's class name. When it is not
        // registered, the home id is treated as 0.
        AbsBizBundleFamilyService family = MicroContext.getServiceManager()
                .findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        long homeId = family == null ? 0 : family.getCurrentHomeId();
        // 0 stands for no home and is returned as null. For example, 42 comes back as 42, while a
        // missing service also ends as null.
        return homeId == 0 ? null : homeId;
    }

    private static HomeBean currentHome() {
        Long homeId = getRelationId();
        return homeId == null ? null : TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
    }

    public static String getHomeName() {
        HomeBean home = currentHome();
        // No current home gives an empty name rather than null.
        return home == null ? "" : home.getName();
    }

    /** The name of the current home's room that holds devId, or "". */
    public static String getRoomName(String devId) {
        HomeBean home = currentHome();
        if (home != null) {
            // Walks each room's device list, and the first room holding devId wins. A device in no
            // room, or a null devId, falls through to "".
            for (RoomBean room : home.getRooms()) {
                for (DeviceBean device : room.getDeviceList()) {
                    if (device.getDevId().equals(devId)) {
                        return room.getName();
                    }
                }
            }
        }
        return "";
    }

    public static DeviceBean getDeviceBean(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public static GroupBean getGroupBean(long groupId) {
        return TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    /** The current home's devices. */
    public static List<DeviceBean> getDeviceList() {
        HomeBean home = currentHome();
        // Collections.emptyList is immutable, so callers must not add to the list returned when
        // there is no home.
        return home == null ? Collections.emptyList() : home.getDeviceList();
    }

    public static TuyaHomeSdk.DataInstance getTuyaGroupCache() {
        return TuyaHomeSdk.getDataInstance();
    }

    public static TuyaHomeSdk.UserInstance getUserDomain() {
        return TuyaHomeSdk.getUserInstance();
    }

    /** The current home's devices of productId, each checked when it is in the group groupId. */
    public static void queryDeviceListToAddGroup(long groupId, String productId,
                                                 ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        // A null meshId applies no gateway filter, and a null productId would offer devices of
        // every product.
        offer(groupId, productId, null, callback);
    }

    /** As queryDeviceListToAddGroup, for the devices under the gateway meshId. */
    public static void queryZigbeeDeviceListToAddGroup(long groupId, String productId, String meshId,
                                                       ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        offer(groupId, productId, meshId, callback);
    }

    /**
     * Filters the current home's devices and answers synchronously on the calling thread. With
     * productId "p1" and meshId "m1", only devices carrying both values are offered, each checked
     * when the group's devIds contain its devId.
     */
    private static void offer(long groupId, String productId, String meshId,
                              ITuyaResultCallback<List<GroupDeviceBean>> callback) {
        HomeBean home = currentHome();
        if (home == null) {
            callback.onError("HOME_NOT_EXIST", "no current home");
            return;
        }
        // Null for a group the cache does not hold, such as one not yet created. In that case
        // every row is unchecked.
        GroupBean group = getGroupBean(groupId);
        List<GroupDeviceBean> list = new ArrayList<>();
        for (DeviceBean device : home.getDeviceList()) {
            if ((productId == null || productId.equals(device.getProductId()))
                    && (meshId == null || meshId.equals(device.getMeshId()))) {
                GroupDeviceBean bean = new GroupDeviceBean();
                bean.setDeviceBean(device);
                bean.setProductId(device.getProductId());
                bean.setOnline(device.getIsOnline());
                bean.setChecked(group != null && group.getDevIds().contains(device.getDevId()));
                list.add(bean);
            }
        }
        // Succeeds even with an empty list when no device matches.
        callback.onSuccess(list);
    }

    public static void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback) {
        Long homeId = getRelationId();
        // With no current home, the error goes to the callback and no group is created.
        if (homeId == null) {
            callback.onError("HOME_NOT_EXIST", "no current home");
            return;
        }
        TuyaHomeSdk.newHomeInstance(homeId).createGroup(productId, name, devIds, callback);
    }

    public static void createZigbeeGroup(String productId, String meshId, String name,
                                         ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
        Long homeId = getRelationId();
        // Same no-home rule as createGroup; otherwise the SDK's own result goes straight to the
        // callback.
        if (homeId == null) {
            callback.onError("HOME_NOT_EXIST", "no current home");
            return;
        }
        TuyaHomeSdk.newHomeInstance(homeId).createZigbeeGroup(productId, meshId, name, callback);
    }

    public static TuyaHomeSdk.GroupInstance newGroupInstance(long groupId) {
        return TuyaHomeSdk.newGroupInstance(groupId);
    }

    public static StandInZigbeeGroup newZigbeeGroupInstance(long groupId) {
        return new StandInZigbeeGroup(groupId);
    }

    public static ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return StandInMesh.device(meshId);
    }

    public static ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return StandInMesh.group(groupId);
    }

    /** The mesh group at localId; type is the group's address range ("FFFF" for all). */
    public static ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String type) {
        return StandInMesh.localGroup(localId, meshId);
    }

    /** As the three-argument form, for the group of the remote control devId in the home homeId. */
    public static ITuyaBlueMeshGroup newBlueMeshLocalGroupInstance(String localId, String meshId, String type,
                                                                   long homeId, String devId, String categoryCode) {
        return StandInMesh.localGroup(localId, meshId);
    }
}
