/* Replacement for the smart-home cloud's group APIs, reached through the SDK stand-in's Business ("atop/..."), over
   the same homes and devices as the SDK stand-in's StandInCloud: ZigBee standard groups (devices of a product under
   a gateway that may join, making one, saving its devices) and the devices each remote control drives. */
package backend;

import com.google.gson.Gson;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SmartGroups {

    private static final Gson GSON = new Gson();
    /** The devices each remote control drives, by "homeId/remote's devId". */
    private static final Map<String, List<String>> remoteGroups = new ConcurrentHashMap<>();

    private SmartGroups() {
    }

    static void install(BackendServer server) {
        server.route("atop/tuya.m.device.group.standard.dev.list", SmartGroups::standardDevices);
        server.route("atop/tuya.m.device.group.standard.add", SmartGroups::addStandardGroup);
        server.route("atop/tuya.m.device.group.standard.dev.save", SmartGroups::saveStandardGroup);
        server.route("atop/tuya.m.device.remote.group.dev.list", SmartGroups::remoteDevices);
        server.route("atop/tuya.m.device.remote.group.dev.save", SmartGroups::saveRemoteGroup);
    }

    /** The home's devices under the gateway meshId (of productId, when given), checked when in groupId. */
    private static Object standardDevices(Map<String, String> params) {
        HomeBean home = home(params);
        if (home == null) {
            return BackendServer.atop(false, "HOME_NOT_EXIST", "no such home", null);
        }
        String productId = BackendServer.value(params, "productId");
        GroupBean group = params.containsKey("groupId") ? StandInCloud.findGroup(number(params, "groupId")) : null;
        List<Object> list = new ArrayList<>();
        for (DeviceBean device : devicesIn(home, BackendServer.value(params, "meshId"))) {
            if (productId.isEmpty() || productId.equals(device.getProductId())) {
                list.add(row(device, group != null && group.getDevIds().contains(device.getDevId())));
            }
        }
        return BackendServer.atop(true, null, null, list);
    }

    private static Object addStandardGroup(Map<String, String> params) {
        HomeBean home = home(params);
        String meshId = BackendServer.value(params, "meshId");
        String name = BackendServer.value(params, "name");
        if (home == null || meshId.isEmpty() || name.isEmpty()) {
            return BackendServer.atop(false, "PARAM_ERROR", "home, gateway and name are needed", null);
        }
        List<String> devIds = list(params, "devIds");
        if (!devicesIn(home, meshId).stream().map(DeviceBean::getDevId).collect(java.util.stream.Collectors.toList())
                .containsAll(devIds)) {
            return BackendServer.atop(false, "DEVICE_NOT_MATCH", "a device is not under the gateway", null);
        }
        int used = 0;
        for (GroupBean g : home.getGroupList()) {
            used += meshId.equals(g.getMeshId()) ? 1 : 0;
        }
        GroupBean group = StandInCloud.addGroup(home, name);
        group.setNetwork(2, true, BackendServer.value(params, "productId"), meshId, String.format("%04X", 0x4000 + used + 1));
        group.getDevIds().addAll(devIds);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", group.getId());
        result.put("name", group.getName());
        result.put("ownerId", home.getHomeId());
        result.put("productId", group.getProductId());
        result.put("meshId", meshId);
        result.put("localId", group.getLocalId());
        return BackendServer.atop(true, null, null, result);
    }

    private static Object saveStandardGroup(Map<String, String> params) {
        HomeBean home = home(params);
        GroupBean group = StandInCloud.findGroup(number(params, "groupId"));
        if (home == null || group == null || !home.getGroupList().contains(group)) {
            return BackendServer.atop(false, "GROUP_NOT_EXIST", "no such group in the home", null);
        }
        group.getDevIds().clear();
        group.getDevIds().addAll(list(params, "devIds"));
        return BackendServer.atop(true, null, null, true);
    }

    /** The home's devices in meshId of codeList's categories or pccList's products, checked when the remote drives them. */
    private static Object remoteDevices(Map<String, String> params) {
        HomeBean home = home(params);
        if (home == null) {
            return BackendServer.atop(false, "HOME_NOT_EXIST", "no such home", null);
        }
        List<String> codes = list(params, "codeList");
        List<String> pccs = list(params, "pccList");
        List<String> driven = remoteGroups.getOrDefault(home.getHomeId() + "/" + BackendServer.value(params, "devId"),
                Collections.emptyList());
        List<Object> list = new ArrayList<>();
        for (DeviceBean device : devicesIn(home, BackendServer.value(params, "meshId"))) {
            if ((codes.isEmpty() || codes.contains(device.getCategory()))
                    && (pccs.isEmpty() || pccs.contains(device.getProductId()))) {
                list.add(row(device, driven.contains(device.getDevId())));
            }
        }
        return BackendServer.atop(true, null, null, list);
    }

    private static Object saveRemoteGroup(Map<String, String> params) {
        HomeBean home = home(params);
        String devId = BackendServer.value(params, "devId");
        if (home == null || !home.getDeviceList().contains(StandInCloud.findDevice(devId))) {
            return BackendServer.atop(false, "DEVICE_NOT_EXIST", "no such remote control in the home", null);
        }
        remoteGroups.put(home.getHomeId() + "/" + devId, new ArrayList<>(list(params, "devIds")));
        return BackendServer.atop(true, null, null, true);
    }

    private static HomeBean home(Map<String, String> params) {
        return StandInCloud.home(number(params, "gid"));
    }

    private static List<DeviceBean> devicesIn(HomeBean home, String meshId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean device : home.getDeviceList()) {
            if (meshId.equals(device.getMeshId())) {
                list.add(device);
            }
        }
        return list;
    }

    private static Map<String, Object> row(DeviceBean device, boolean checked) {
        DeviceBean gateway = StandInCloud.findDevice(device.getMeshId());
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("devId", device.getDevId());
        row.put("productId", device.getProductId());
        row.put("checked", checked);
        row.put("devOnline", device.getIsOnline());
        row.put("gwOnline", gateway != null && gateway.getIsOnline());
        return row;
    }

    private static long number(Map<String, String> params, String key) {
        try {
            return Long.parseLong(BackendServer.value(params, key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static List<String> list(Map<String, String> params, String key) {
        String text = BackendServer.value(params, key);
        return text.isEmpty() ? Collections.emptyList() : Arrays.asList(GSON.fromJson(text, String[].class));
    }
}
