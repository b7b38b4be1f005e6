/* Stand-in for the smart-home SDK's Bluetooth and SIG mesh networks (a device network that can't be had): a mesh
   group is a list of device ids, either the cloud group's own or one kept here by mesh and local address; a device
   joins only a group of its own mesh. Answers come on the main thread. */
package com.tuya.smart.android.blemesh;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInMesh {

    /** Groups known only to the mesh, by "meshId/localId". */
    private static final Map<String, List<String>> localGroups = new ConcurrentHashMap<>();

    private StandInMesh() {
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The mesh meshId. */
    public static ITuyaBlueMeshDevice device(String meshId) {
        return (homeId, name, productId, callback) -> {
            HomeBean home = StandInCloud.home(homeId);
            if (home == null) {
                post(() -> callback.onError("HOME_NOT_EXIST", "no such home"));
                return;
            }
            int used = 0;
            for (GroupBean g : home.getGroupList()) {
                used += meshId.equals(g.getMeshId()) ? 1 : 0;
            }
            GroupBean group = StandInCloud.addGroup(home, name);
            group.setNetwork(3, false, productId, meshId, String.format("C%03X", used + 1));
            post(() -> callback.onSuccess(group));
        };
    }

    /** The cloud group groupId, or null. */
    public static ITuyaBlueMeshGroup group(long groupId) {
        GroupBean group = StandInCloud.findGroup(groupId);
        return group == null ? null : new Group(group.getMeshId(), group.getDevIds());
    }

    /** The group at localId in the mesh meshId. */
    public static ITuyaBlueMeshGroup localGroup(String localId, String meshId) {
        return new Group(meshId, localGroups.computeIfAbsent(meshId + "/" + localId, k -> new CopyOnWriteArrayList<>()));
    }

    private static final class Group implements ITuyaBlueMeshGroup {
        private final String meshId;
        private final List<String> devIds;

        Group(String meshId, List<String> devIds) {
            this.meshId = meshId;
            this.devIds = devIds;
        }

        @Override
        public void queryDeviceInGroupByLocal(ILocalQueryGroupDevCallback callback) {
            List<String> nodes = new ArrayList<>();
            for (String devId : devIds) {
                DeviceBean device = StandInCloud.findDevice(devId);
                if (device != null) {
                    nodes.add(device.getNodeId());
                }
            }
            post(() -> callback.onSuccess(nodes));
        }

        @Override
        public void addDevice(String devId, IResultCallback callback) {
            DeviceBean device = StandInCloud.findDevice(devId);
            if (device == null || !meshId.equals(device.getMeshId())) {
                post(() -> callback.onError("DEVICE_NOT_IN_MESH", devId + " is not in mesh " + meshId));
                return;
            }
            if (!devIds.contains(devId)) {
                devIds.add(devId);
            }
            post(callback::onSuccess);
        }

        @Override
        public void removeDevice(String devId, IResultCallback callback) {
            if (!devIds.remove(devId)) {
                post(() -> callback.onError("DEVICE_NOT_IN_GROUP", devId + " is not in the group"));
                return;
            }
            post(callback::onSuccess);
        }
    }
}
