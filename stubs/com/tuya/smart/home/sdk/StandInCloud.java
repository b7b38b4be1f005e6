/* Stand-in for the smart-home cloud behind the SDK stand-in (the real one is a sign-in service and a server that
   commands devices, and can't be had): accounts, homes, rooms, devices with their data points, groups and scenes,
   kept in memory for the whole process. The SDK stand-in's calls read and change it; tests and the stand-in's own
   screens (device activation) use the add* members, as the cloud would when a home is made or a device is paired. */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInCloud {

    static final Map<String, String> passwords = new ConcurrentHashMap<>();
    static final Map<String, User> users = new ConcurrentHashMap<>();
    /** Homes by id, and the ids of each user's homes in the order they were made. */
    static final Map<Long, HomeBean> homes = new ConcurrentHashMap<>();
    static final Map<String, List<Long>> homesOf = new ConcurrentHashMap<>();
    /** Open invitations: invited uid -> home ids. */
    static final Map<String, List<Long>> invitations = new ConcurrentHashMap<>();
    static final Map<Long, List<SceneBean>> scenes = new ConcurrentHashMap<>();
    /** Devices in no home, by id (new ones waiting to be paired, removed ones), and their ids by the uuid of their code. */
    static final Map<String, DeviceBean> unbound = new ConcurrentHashMap<>();
    private static final Map<String, String> uuids = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);

    private StandInCloud() {
    }

    /** Callbacks reach the app on the main thread, after the call that asked for them has returned. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static long nextId() {
        return ids.incrementAndGet();
    }

    /** The signed-in user's homes. */
    static List<HomeBean> homesOf(String uid) {
        List<HomeBean> list = new ArrayList<>();
        List<Long> own = homesOf.get(uid);
        if (own != null) {
            for (Long id : own) {
                if (homes.containsKey(id)) {
                    list.add(homes.get(id));
                }
            }
        }
        return list;
    }

    /** The home with homeId, or null. */
    public static HomeBean home(long homeId) {
        return homes.get(homeId);
    }

    /** The group with groupId in any home, or null. */
    public static GroupBean findGroup(long groupId) {
        for (HomeBean home : homes.values()) {
            for (GroupBean group : home.getGroupList()) {
                if (group.getId() == groupId) {
                    return group;
                }
            }
        }
        return null;
    }

    /** The device with devId in any home, or null. */
    public static DeviceBean findDevice(String devId) {
        for (HomeBean home : homes.values()) {
            for (DeviceBean device : home.getDeviceList()) {
                if (device.getDevId().equals(devId)) {
                    return device;
                }
            }
        }
        return null;
    }

    /** A home of uid, with a room for each name. */
    public static HomeBean addHome(String uid, String name, String... roomNames) {
        HomeBean home = new HomeBean(nextId(), name);
        for (String room : roomNames) {
            home.getRooms().add(new RoomBean(nextId(), room));
        }
        homes.put(home.getHomeId(), home);
        homesOf.computeIfAbsent(uid, k -> new ArrayList<>()).add(home.getHomeId());
        return home;
    }

    /** A device paired into home (and into room, when not null); schema is the product's data-point list as JSON. */
    public static DeviceBean addDevice(HomeBean home, RoomBean room, String name, String schema, Map<String, Object> dps) {
        DeviceBean device = new DeviceBean("dev" + nextId(), name, schema, dps);
        home.getDeviceList().add(device);
        if (room != null) {
            room.getDeviceList().add(device);
        }
        TuyaHomeSdk.HomeInstance.deviceAdded(home.getHomeId(), device.getDevId());
        return device;
    }

    /** A device that is powered on but in no home yet; its own code carries uuid. */
    public static DeviceBean addUnboundDevice(String uuid, String name, String schema, Map<String, Object> dps) {
        DeviceBean device = new DeviceBean("dev" + nextId(), name, schema, dps);
        unbound.put(device.getDevId(), device);
        uuids.put(uuid, device.getDevId());
        return device;
    }

    /** Pairs the device known by uuid (else by devId) into home, where it may already be; null if it is in no home
        nor in this one. */
    public static DeviceBean bindDevice(HomeBean home, String uuid, String devId) {
        String id = uuid == null ? devId : uuids.get(uuid);
        DeviceBean device = id == null ? null : unbound.remove(id);
        if (device != null) {
            home.getDeviceList().add(device);
            TuyaHomeSdk.HomeInstance.deviceAdded(home.getHomeId(), id);
            return device;
        }
        for (DeviceBean known : home.getDeviceList()) {
            if (known.getDevId().equals(id)) {
                return known;
            }
        }
        return null;
    }

    /** Invites uid to home: the signed-in app hears of it through its home-change listeners. */
    public static void invite(String uid, HomeBean home) {
        invitations.computeIfAbsent(uid, k -> new ArrayList<>()).add(home.getHomeId());
        TuyaHomeSdk.HomeManager.invited(uid, home);
    }

    /** A group of home's devices. */
    public static GroupBean addGroup(HomeBean home, String name) {
        GroupBean group = new GroupBean(nextId(), name);
        home.getGroupList().add(group);
        return group;
    }

    /** A scene of home; actions may be null (a scene not yet edited). */
    public static SceneBean addScene(HomeBean home, String name, String color, boolean stickyOnTop,
                                     List<SceneBean.SceneTask> actions, List<SceneBean.SceneCondition> conditions) {
        SceneBean scene = new SceneBean("scene" + nextId(), name, color, stickyOnTop, actions, conditions);
        scenes.computeIfAbsent(home.getHomeId(), k -> new ArrayList<>()).add(scene);
        return scene;
    }
}
