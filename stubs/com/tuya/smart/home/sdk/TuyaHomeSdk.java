/* Stand-in for the smart-home SDK's entry class (not served by Maven): the members this app calls, on the in-memory
   StandInCloud. No cloud account or device behind it. */
package com.tuya.smart.home.sdk;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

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
    private static Context context;

    public static void init(Application application) {
        context = application;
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

    public static HomeInstance newHomeInstance(long homeId) {
        return new HomeInstance(homeId);
    }

    public static SceneManager getSceneManagerInstance() {
        return SCENES;
    }

    public static SceneInstance newSceneInstance(String sceneId) {
        return new SceneInstance(sceneId);
    }

    /** Ends the SDK's session caches. */
    public static void onDestroy() {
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

        public boolean isLogin() {
            return user != null;
        }
    }

    public static class HomeManager {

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

        public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
            listeners.computeIfAbsent(homeId, k -> new CopyOnWriteArrayList<>()).add(listener);
        }

        static void deviceAdded(long homeId, String devId) {
            for (ITuyaHomeStatusListener l : listeners.getOrDefault(homeId, Collections.emptyList())) {
                StandInCloud.post(() -> l.onDeviceAdded(devId));
            }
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
                    device.getDps().putAll(task.getExecutorProperty());
                }
            }
            StandInCloud.post(callback::onSuccess);
        }
    }
}
