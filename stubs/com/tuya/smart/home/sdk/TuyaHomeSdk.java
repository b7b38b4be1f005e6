/* Stand-in for the smart-home SDK's entry class (not served by Maven): the members this app calls, on the in-memory
   StandInCloud. No cloud account or device behind it. */
package com.tuya.smart.home.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.NetworkUtil;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaHomeSdk {

    private static final UserInstance USER = new UserInstance();
    private static final HomeManager HOMES = new HomeManager();
    private static final SceneManager SCENES = new SceneManager();
    private static final MemberInstance MEMBERS = new MemberInstance();
    private static final DataInstance DATA = new DataInstance();
    private static Context context;

    /** Keeps the application and tells TuyaSdk's event bus of each connectivity change. */
    public static void init(Application application) {
        context = application;
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                TuyaSdk.getEventBus().post(new NetWorkStatusEventModel(NetworkUtil.isNetworkAvailable(c)));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The application given to init, for the stand-in's preferences. */
    public static Context getContext() {
        return context;
    }

    public static UserInstance getUserInstance() {
        return USER;
    }

    public static HomeManager getHomeManagerInstance() {
        return HOMES;
    }

    public static MemberInstance getMemberInstance() {
        return MEMBERS;
    }

    public static HomeInstance newHomeInstance(long homeId) {
        return new HomeInstance(homeId);
    }

    public static DeviceInstance newDeviceInstance(String devId) {
        return new DeviceInstance(devId);
    }

    public static GroupInstance newGroupInstance(long groupId) {
        return new GroupInstance(groupId);
    }

    public static SceneManager getSceneManagerInstance() {
        return SCENES;
    }

    public static SceneInstance newSceneInstance(String sceneId) {
        return new SceneInstance(sceneId);
    }

    /** Ends the SDK's session caches. */
    public static void onDestroy() {
        // This only drops the home status listeners kept by HomeInstance. The real SDK's onDestroy
        // also ends its session with the cloud. Here there is no connection to end, and the
        // signed-in user and the in-memory cloud stay as they are.
        HomeInstance.listeners.clear();
    }

    public static class UserInstance {

        private volatile User user;

        /** Signs uid in, registering it with passwd the first time; a known uid must give its password. */
        public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, ILoginCallback callback) {
            if (uid == null || uid.isEmpty()) {
                StandInCloud.post(() -> callback.onError("USER_NAME_IS_EMPTY", "uid is empty"));
                return;
            }
            String known = StandInCloud.passwords.putIfAbsent(uid, passwd);
            if (known != null && !known.equals(passwd)) {
                StandInCloud.post(() -> callback.onError("USER_PASSWD_WRONG", "wrong password"));
                return;
            }
            User signedIn = StandInCloud.users.computeIfAbsent(uid, k -> new User(uid, countryCode));
            user = signedIn;
            StandInCloud.post(() -> callback.onSuccess(signedIn));
        }

        public void logout(ILogoutCallback callback) {
            if (user == null) {
                StandInCloud.post(() -> callback.onError("USER_NOT_LOGIN", "not signed in"));
                return;
            }
            user = null;
            StandInCloud.post(callback::onSuccess);
        }

        public User getUser() {
            return user;
        }

        /** The address of a cloud page (bizCode/key), for the bundles' web pages. */
        public void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
            if (user == null) {
                StandInCloud.post(() -> callback.onError("USER_NOT_LOGIN", "not signed in"));
                return;
            }
            // The address is put together from bizCode and key under a fixed placeholder host that
            // serves nothing. The real SDK asks the cloud, which answers with the actual domain of
            // that page.
            StandInCloud.post(() -> callback.onSuccess("https://standin.invalid/" + bizCode + "/" + key));
        }

        /** Keeps picture (a content address) as the signed-in user's avatar. */
        public void uploadUserAvatar(String picture, IResultCallback callback) {
            User current = user;
            if (current == null) {
                StandInCloud.post(() -> callback.onError("USER_NOT_LOGIN", "not signed in"));
                return;
            }
            current.setHeadPic(picture);
            StandInCloud.post(callback::onSuccess);
        }

        /** Renames the signed-in user. */
        public void updateNickName(String nickName, IResultCallback callback) {
            User current = user;
            if (current == null || nickName == null || nickName.trim().isEmpty()) {
                StandInCloud.post(() -> callback.onError("NICKNAME_INVALID", "nickname is empty"));
                return;
            }
            current.setNickName(nickName);
            StandInCloud.post(callback::onSuccess);
        }

        public boolean isLogin() {
            return user != null;
        }
    }

    public static class HomeManager {

        private static final List<ITuyaHomeChangeListener> changeListeners = new CopyOnWriteArrayList<>();

        public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
            changeListeners.add(listener);
        }

        public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
            changeListeners.remove(listener);
        }

        static void invited(String uid, HomeBean home) {
            User user = USER.getUser();
            if (user != null && user.getUid().equals(uid)) {
                for (ITuyaHomeChangeListener l : changeListeners) {
                    StandInCloud.post(() -> l.onHomeInvite(home.getHomeId(), home.getName()));
                }
            }
        }

        public void queryHomeList(ITuyaGetHomeListCallback callback) {
            User user = USER.getUser();
            if (user == null) {
                StandInCloud.post(() -> callback.onError("USER_NOT_LOGIN", "not signed in"));
                return;
            }
            List<HomeBean> list = StandInCloud.homesOf(user.getUid());
            StandInCloud.post(() -> callback.onSuccess(list));
        }
    }

    public static class MemberInstance {

        /** Answers the signed-in user's invitation to homeId: accepted, the home becomes one of theirs. */
        public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
            User user = USER.getUser();
            List<Long> open = user == null ? null : StandInCloud.invitations.get(user.getUid());
            if (open == null || !open.remove(homeId)) {
                StandInCloud.post(() -> callback.onError("INVITATION_NOT_EXIST", "no such invitation"));
                return;
            }
            if (accept) {
                StandInCloud.homesOf.computeIfAbsent(user.getUid(), k -> new CopyOnWriteArrayList<>()).add(homeId);
            }
            StandInCloud.post(callback::onSuccess);
        }
    }

    public static class HomeInstance {

        static final Map<Long, List<ITuyaHomeStatusListener>> listeners = new ConcurrentHashMap<>();
        private final long homeId;

        HomeInstance(long homeId) {
            this.homeId = homeId;
        }

        /** The home with its rooms, devices and groups, if it is one of the signed-in user's. */
        public void getHomeDetail(ITuyaHomeResultCallback callback) {
            User user = USER.getUser();
            HomeBean home = StandInCloud.homes.get(homeId);
            if (user == null || home == null || !StandInCloud.homesOf(user.getUid()).contains(home)) {
                StandInCloud.post(() -> callback.onError("HOME_NOT_EXIST", "no such home"));
                return;
            }
            StandInCloud.post(() -> callback.onSuccess(home));
        }

        /** The home as last known, without asking the cloud whose it is. */
        public void getHomeLocalCache(ITuyaHomeResultCallback callback) {
            HomeBean home = StandInCloud.homes.get(homeId);
            if (home == null) {
                StandInCloud.post(() -> callback.onError("HOME_NOT_EXIST", "no such home"));
                return;
            }
            StandInCloud.post(() -> callback.onSuccess(home));
        }

        public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
            listeners.computeIfAbsent(homeId, k -> new CopyOnWriteArrayList<>()).add(listener);
        }

        static void deviceAdded(long homeId, String devId) {
            for (ITuyaHomeStatusListener l : listeners.getOrDefault(homeId, Collections.emptyList())) {
                StandInCloud.post(() -> l.onDeviceAdded(devId));
            }
        }

        /** A Wi-Fi group of the home's devices of productId. */
        public void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback) {
            HomeBean home = StandInCloud.homes.get(homeId);
            if (home == null) {
                StandInCloud.post(() -> callback.onError("HOME_NOT_EXIST", "no such home"));
                return;
            }
            for (String devId : devIds) {
                DeviceBean device = StandInCloud.findDevice(devId);
                if (device == null || !home.getDeviceList().contains(device) || !productId.equals(device.getProductId())) {
                    StandInCloud.post(() -> callback.onError("DEVICE_NOT_MATCH", devId + " can't join this group"));
                    return;
                }
            }
            GroupBean group = StandInCloud.addGroup(home, name);
            group.setNetwork(0, false, productId, null, null);
            group.getDevIds().addAll(devIds);
            StandInCloud.post(() -> callback.onSuccess(group.getId()));
        }

        /** An empty ZigBee group of the gateway meshId, with the next free local address. */
        public void createZigbeeGroup(String productId, String meshId, String name,
                                      ITuyaResultCallback<com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean> callback) {
            HomeBean home = StandInCloud.homes.get(homeId);
            if (home == null || meshId == null) {
                StandInCloud.post(() -> callback.onError("HOME_NOT_EXIST", "no such home or gateway"));
                return;
            }
            int used = 0;
            for (GroupBean g : home.getGroupList()) {
                used += meshId.equals(g.getMeshId()) ? 1 : 0;
            }
            GroupBean group = StandInCloud.addGroup(home, name);
            // The local address is counted here from this gateway's groups already in the home,
            // starting at 0x4000 plus one. With two such groups the new one gets 4003. The real
            // cloud assigns the local address itself.
            group.setNetwork(2, false, productId, meshId, String.format("%04X", 0x4000 + used + 1));
            StandInCloud.post(() -> callback.onSuccess(
                    new com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean(group.getId(), group.getLocalId())));
        }
    }

    public static class DeviceInstance {

        private final String devId;

        DeviceInstance(String devId) {
            this.devId = devId;
        }

        /** Takes the device out of its home and room; the cloud keeps it for a later pairing. */
        public void removeDevice(IResultCallback callback) {
            DeviceBean device = StandInCloud.findDevice(devId);
            for (HomeBean home : StandInCloud.homes.values()) {
                if (device != null && home.getDeviceList().remove(device)) {
                    StandInCloud.unbound.put(devId, device);
                    for (RoomBean room : home.getRooms()) {
                        room.getDeviceList().remove(device);
                    }
                    for (ITuyaHomeStatusListener l : HomeInstance.listeners.getOrDefault(home.getHomeId(), Collections.emptyList())) {
                        StandInCloud.post(() -> l.onDeviceRemoved(devId));
                    }
                    StandInCloud.post(callback::onSuccess);
                    return;
                }
            }
            StandInCloud.post(() -> callback.onError("DEVICE_NOT_EXIST", "no such device"));
        }
    }

    public static class GroupInstance {

        private final long groupId;

        GroupInstance(long groupId) {
            this.groupId = groupId;
        }

        public void dismissGroup(IResultCallback callback) {
            GroupBean group = StandInCloud.findGroup(groupId);
            for (HomeBean home : StandInCloud.homes.values()) {
                if (group != null && home.getGroupList().remove(group)) {
                    StandInCloud.post(callback::onSuccess);
                    return;
                }
            }
            StandInCloud.post(() -> callback.onError("GROUP_NOT_EXIST", "no such group"));
        }

        /** Sets the group's devices. */
        public void updateDeviceList(List<String> devIds, IResultCallback callback) {
            GroupBean group = StandInCloud.findGroup(groupId);
            if (group == null) {
                StandInCloud.post(() -> callback.onError("GROUP_NOT_EXIST", "no such group"));
                return;
            }
            group.getDevIds().clear();
            group.getDevIds().addAll(devIds);
            StandInCloud.post(callback::onSuccess);
        }
    }

    public static class SceneManager {

        public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> callback) {
            if (!StandInCloud.homes.containsKey(homeId)) {
                StandInCloud.post(() -> callback.onError("HOME_NOT_EXIST", "no such home"));
                return;
            }
            List<SceneBean> list = new ArrayList<>(StandInCloud.scenes.getOrDefault(homeId, Collections.emptyList()));
            StandInCloud.post(() -> callback.onSuccess(list));
        }
    }

    public static class SceneInstance {

        private final String sceneId;

        SceneInstance(String sceneId) {
            this.sceneId = sceneId;
        }

        /** Runs the scene: each action sets its device's data points. */
        public void executeScene(IResultCallback callback) {
            SceneBean scene = null;
            for (List<SceneBean> list : StandInCloud.scenes.values()) {
                for (SceneBean s : list) {
                    if (s.getId().equals(sceneId)) {
                        scene = s;
                    }
                }
            }
            if (scene == null || scene.getActions() == null || scene.getActions().isEmpty()) {
                StandInCloud.post(() -> callback.onError("SCENE_NOT_EXIST", "no such scene or no action"));
                return;
            }
            for (SceneBean.SceneTask task : scene.getActions()) {
                DeviceBean device = StandInCloud.findDevice(task.getEntityId());
                if (device != null) {
                    // The action's values are only written into the device bean's data-point map,
                    // so the change is seen by code that reads that map and by no device. The real
                    // SDK has the cloud send each action to its device.
                    device.getDps().putAll(task.getExecutorProperty());
                }
            }
            StandInCloud.post(callback::onSuccess);
        }
    }

    public static DataInstance getDataInstance() {
        return DATA;
    }

    /** The devices the stand-in cloud knows, by id. */
    public static class DataInstance {

        public DeviceBean getDeviceBean(String devId) {
            return StandInCloud.findDevice(devId);
        }

        public GroupBean getGroupBean(long groupId) {
            return StandInCloud.findGroup(groupId);
        }

        public HomeBean getHomeBean(long homeId) {
            return StandInCloud.homes.get(homeId);
        }

        /** Keeps a group the cloud has just made (its home is the group's owner) among the home's groups. */
        public void addGroup(com.tuya.smart.interior.device.bean.GroupRespBean group) {
            HomeBean home = StandInCloud.homes.get(group.getOwnerId());
            if (home != null && StandInCloud.findGroup(group.getId()) == null) {
                GroupBean bean = new GroupBean(group.getId(), group.getName());
                bean.setNetwork(2, true, group.getProductId(), group.getMeshId(), group.getLocalId());
                home.getGroupList().add(bean);
            }
        }
    }

    public static com.tuya.smart.android.device.api.ITuyaDeviceMultiControl getDeviceMultiControlInstance() {
        return StandInMultiControl.INSTANCE;
    }
}
