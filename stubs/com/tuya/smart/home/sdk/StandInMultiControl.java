/* Stand-in for the smart-home SDK's multi-control service (the real one lives in the vendor's cloud, which can't be
   had): link groups between the switch data points of a home's devices, kept in memory beside StandInCloud. A data
   point belongs to one group at most; a group holds two members or more, and saving it with no member removes it. */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuya.smart.android.device.api.ITuyaDeviceMultiControl;
import com.tuya.smart.android.device.bean.DeviceDpInfoBean;
import com.tuya.smart.android.device.bean.DeviceMultiControlRelationBean;
import com.tuya.smart.android.device.bean.MultiControlBean;
import com.tuya.smart.android.device.bean.MultiControlDataPointsBean;
import com.tuya.smart.android.device.bean.MultiControlDevInfoBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean.MultiGroupBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean.MultiGroupBean.GroupDetailBean;
import com.tuya.smart.android.device.bean.MultiControlLinkBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class StandInMultiControl implements ITuyaDeviceMultiControl {

    static final StandInMultiControl INSTANCE = new StandInMultiControl();

    private static class Group {
        final long homeId;
        final int id;
        String name;
        int type;
        boolean enabled = true;
        List<GroupDetailBean> members;

        Group(long homeId, int id) {
            this.homeId = homeId;
            this.id = id;
        }

        MultiGroupBean bean() {
            return new MultiGroupBean(id, name, type, enabled, new ArrayList<>(members));
        }
    }

    private final Map<Integer, Group> groups = new ConcurrentHashMap<>();

    /** Answers reach the app on the main thread after a cloud's round trip (the screens lay out first). */
    private static void answer(Runnable r) {
        // Every answer here comes on the main thread after a fixed 100 ms, whatever the call. The
        // real service answers after a network round trip to the vendor's cloud, so its delay
        // varies and can be much longer.
        new Handler(Looper.getMainLooper()).postDelayed(r, 100);
    }

    /** The device's data points as its schema lists them: {id, code, type, name?}. */
    private static List<JsonObject> dataPoints(DeviceBean device) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(device.getProductBean().getSchemaInfo().getSchema()).getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static String dpName(JsonObject dp) {
        return dp.has("name") ? dp.get("name").getAsString() : dp.get("code").getAsString();
    }

    private static JsonObject dataPoint(DeviceBean device, int dpId) {
        for (JsonObject dp : dataPoints(device)) {
            if (dp.get("id").getAsInt() == dpId) {
                return dp;
            }
        }
        return null;
    }

    private static boolean isSwitch(JsonObject dp) {
        return "bool".equals(dp.get("type").getAsString()) && dp.get("code").getAsString().contains("switch");
    }

    /** The signed-in user's home with homeId, or null. */
    private static HomeBean ownHome(long homeId) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        HomeBean home = StandInCloud.homes.get(homeId);
        return user == null || home == null || !StandInCloud.homesOf(user.getUid()).contains(home) ? null : home;
    }

    private Group groupOf(String devId, int dpId) {
        for (Group g : groups.values()) {
            for (GroupDetailBean m : g.members) {
                if (m.getDevId().equals(devId) && m.getDpId() == dpId) {
                    return g;
                }
            }
        }
        return null;
    }

    @Override
    public void getMultiControlDeviceList(long homeId, ITuyaDataCallback<ArrayList<MultiControlDevInfoBean>> callback) {
        HomeBean home = ownHome(homeId);
        if (home == null) {
            answer(() -> callback.onError("HOME_NOT_EXIST", "no such home"));
            return;
        }
        ArrayList<MultiControlDevInfoBean> list = new ArrayList<>();
        for (DeviceBean device : home.getDeviceList()) {
            if (dataPoints(device).stream().anyMatch(StandInMultiControl::isSwitch)) {
                list.add(new MultiControlDevInfoBean(device.getDevId(), device.getName(), device.getIconUrl()));
            }
        }
        answer(() -> callback.onSuccess(list));
    }

    @Override
    public void getDeviceDpInfoList(String devId, ITuyaDataCallback<ArrayList<DeviceDpInfoBean>> callback) {
        DeviceBean device = StandInCloud.findDevice(devId);
        if (device == null) {
            answer(() -> callback.onError("DEVICE_NOT_EXIST", "no such device"));
            return;
        }
        ArrayList<DeviceDpInfoBean> list = new ArrayList<>();
        for (JsonObject dp : dataPoints(device)) {
            list.add(new DeviceDpInfoBean(dp.get("id").getAsString(), dp.get("code").getAsString(), dpName(dp)));
        }
        answer(() -> callback.onSuccess(list));
    }

    @Override
    public void getDeviceDpLinkRelation(String devId, ITuyaDataCallback<DeviceMultiControlRelationBean> callback) {
        DeviceBean device = StandInCloud.findDevice(devId);
        if (device == null) {
            answer(() -> callback.onError("DEVICE_NOT_EXIST", "no such device"));
            return;
        }
        List<MultiControlDataPointsBean> list = new ArrayList<>();
        for (JsonObject dp : dataPoints(device)) {
            if (isSwitch(dp)) {
                list.add(new MultiControlDataPointsBean(dp.get("id").getAsInt(), dp.get("code").getAsString(), dpName(dp)));
            }
        }
        answer(() -> callback.onSuccess(new DeviceMultiControlRelationBean(list)));
    }

    @Override
    public void queryLinkInfoByDp(String devId, String dpId, ITuyaDataCallback<MultiControlLinkBean> callback) {
        DeviceBean device = StandInCloud.findDevice(devId);
        if (device == null || dataPoint(device, Integer.parseInt(dpId)) == null) {
            answer(() -> callback.onError("DP_NOT_EXIST", "no such data point"));
            return;
        }
        Group group = groupOf(devId, Integer.parseInt(dpId));
        MultiControlLinkBean link = new MultiControlLinkBean(group == null ? null : group.bean());
        answer(() -> callback.onSuccess(link));
    }

    @Override
    public void saveDeviceMultiControl(long homeId, String json, ITuyaResultCallback<MultiControlBean> callback) {
        HomeBean home = ownHome(homeId);
        JsonObject given = JsonParser.parseString(json).getAsJsonObject();
        Group existing = given.has("id") ? groups.get(given.get("id").getAsInt()) : null;
        String error = null;
        if (home == null) {
            error = "no such home";
        } else if (given.has("id") && (existing == null || existing.homeId != homeId)) {
            error = "no such link group";
        }
        List<GroupDetailBean> members = new ArrayList<>();
        if (error == null && given.has("groupDetail")) {
            for (JsonElement e : given.getAsJsonArray("groupDetail")) {
                String devId = e.getAsJsonObject().get("devId").getAsString();
                int dpId = e.getAsJsonObject().get("dpId").getAsInt();
                DeviceBean device = StandInCloud.findDevice(devId);
                JsonObject dp = device == null || !home.getDeviceList().contains(device) ? null : dataPoint(device, dpId);
                Group other = groupOf(devId, dpId);
                if (dp == null || !isSwitch(dp)) {
                    error = "not a switch of this home: " + devId + "/" + dpId;
                } else if (other != null && other != existing) {
                    error = "already linked in " + other.name;
                } else if (members.stream().anyMatch(m -> m.getDevId().equals(devId) && m.getDpId() == dpId)) {
                    error = "linked twice: " + devId + "/" + dpId;
                } else {
                    GroupDetailBean member = new GroupDetailBean();
                    member.setDevId(devId);
                    member.setDpId(dpId);
                    member.setDevName(device.getName());
                    member.setDpName(dpName(dp));
                    members.add(member);
                }
            }
        }
        if (error == null && members.isEmpty() && existing != null) {
            groups.remove(existing.id);
        } else if (error == null && members.size() < 2) {
            error = "a link group needs two switches or more";
        } else if (error == null) {
            Group group = existing != null ? existing : new Group(homeId, (int) StandInCloud.nextId());
            group.name = given.get("groupName").getAsString();
            group.type = given.get("groupType").getAsInt();
            group.members = members;
            groups.put(group.id, group);
        }
        String failure = error;
        answer(() -> {
            if (failure == null) {
                callback.onSuccess(new MultiControlBean());
            } else {
                callback.onError("MULTI_CONTROL_INVALID", failure);
            }
        });
    }

    @Override
    public void enableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback) {
        setEnabled(multiControlId, true, callback);
    }

    @Override
    public void disableMultiControl(long multiControlId, ITuyaResultCallback<Boolean> callback) {
        setEnabled(multiControlId, false, callback);
    }

    private void setEnabled(long id, boolean enabled, ITuyaResultCallback<Boolean> callback) {
        Group group = groups.get((int) id);
        if (group == null || ownHome(group.homeId) == null) {
            answer(() -> callback.onError("MULTI_CONTROL_NOT_EXIST", "no such link group"));
            return;
        }
        group.enabled = enabled;
        answer(() -> callback.onSuccess(true));
    }
}
