/* Stand-in for the smart-home SDK's ZigBee group (its gateways are devices that can't be had): a gateway keeps each
   of its groups (by mesh and local address) as a list of device ids and takes in only the devices under it; an add
   through a gateway the cloud does not know fails as a whole. The group's device list in the cloud is set apart from
   that. Answers come on the main thread. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInZigbeeGroup {

    /** Error codes a gateway answers for one device. */
    public static final int NOT_UNDER_GATEWAY = 1;
    public static final int NOT_IN_GROUP = 2;

    private static final Map<String, List<String>> gatewayGroups = new ConcurrentHashMap<>();
    private final long groupId;

    public StandInZigbeeGroup(long groupId) {
        this.groupId = groupId;
    }

    /** The devices of the gateway group meshId/localId. */
    public static List<String> gatewayGroup(String meshId, String localId) {
        return gatewayGroups.computeIfAbsent(meshId + "/" + localId, k -> new CopyOnWriteArrayList<>());
    }

    public void addDeviceToGroup(String meshId, List<String> devIds, String localId,
                                 ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        if (StandInCloud.findDevice(meshId) == null) {
            StandInCloud.post(() -> callback.onError("GATEWAY_NOT_EXIST", "no gateway " + meshId));
            return;
        }
        List<String> members = gatewayGroup(meshId, localId);
        List<String> failed = new ArrayList<>();
        Map<String, Integer> codes = new HashMap<>();
        for (String devId : devIds) {
            DeviceBean device = StandInCloud.findDevice(devId);
            if (device == null || !meshId.equals(device.getMeshId())) {
                failed.add(devId);
                codes.put(devId, NOT_UNDER_GATEWAY);
            } else if (!members.contains(devId)) {
                members.add(devId);
            }
        }
        StandInCloud.post(() -> callback.onSuccess(new ZigbeeGroupCreateResultBean(failed, codes)));
    }

    public void delDeviceToGroup(String meshId, List<String> devIds, String localId,
                                 ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
        List<String> members = gatewayGroup(meshId, localId);
        List<String> failed = new ArrayList<>();
        Map<String, Integer> codes = new HashMap<>();
        for (String devId : devIds) {
            if (!members.remove(devId)) {
                failed.add(devId);
                codes.put(devId, NOT_IN_GROUP);
            }
        }
        StandInCloud.post(() -> callback.onSuccess(new ZigbeeGroupCreateResultBean(failed, codes)));
    }

    /** Sets the cloud group's devices. */
    public void updateGroupDeviceList(long homeId, List<String> devIds, IResultCallback callback) {
        GroupBean group = StandInCloud.findGroup(groupId);
        HomeBean home = StandInCloud.homes.get(homeId);
        if (group == null || home == null || !home.getGroupList().contains(group)) {
            StandInCloud.post(() -> callback.onError("GROUP_NOT_EXIST", "no such group in the home"));
            return;
        }
        group.getDevIds().clear();
        group.getDevIds().addAll(devIds);
        StandInCloud.post(callback::onSuccess);
    }
}
