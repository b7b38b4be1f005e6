/*
 * Static helpers for geofence-based near unlock of BLE locks. They build and parse
 * underscore-joined request ids, time a beacon monitoring window from per-device SettingValues,
 * and keep a uuid-to-devId map. That map lives both in memory and as JSON in preferences; writers
 * first merge the stored entries into memory, so the full snapshot they save keeps entries from an
 * earlier run. A second in-memory map flags devices whose near unlock is being handled and is
 * never persisted.
 */
package com.tuya.smart.nearunlock.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LockGeoFenceUtil {
    public static final String KEY_BIZ_ID = "type";
    public static final String KEY_HOME_ID = "homeId";
    public static final String KEY_DEV_ID = "DEV_ID_KEY";
    public static final String KEY_DEV_TYPE = "devType";
    public static final String KEY_ENTITY_ID = "entityId";
    public static final String KEY_UID = "uid";
    public static final String TYPE_VALUE_BLE_LOCK = "blelock";
    private static final String TAG = "LockGeoFenceUtil";
    private static final long SECOND = 1000;
    private static final String SP_KEY_UUID_TO_DEV_ID = "uuidToDevId";
    /**
     * devId to in-progress flag; an absent entry means not in progress.
     */
    private static final Map<String, Boolean> sDevNearUnlockRecordMap = new ConcurrentHashMap<>();
    /**
     * uuid to devId, mirrored to preferences under SP_KEY_UUID_TO_DEV_ID.
     */
    private static final Map<String, String> sDevUuidToDevIdMap = new ConcurrentHashMap<>();

    private LockGeoFenceUtil() {

    }

    /**
     * Joins six fields with underscores, the fourth always the literal n; e.g. blelock, 12, d1,
     * e1, u1 gives blelock_12_d1_n_e1_u1. The filters and splitRequestId rely on exactly this
     * field order.
     */
    public static String getRequestId(String bizId, long homeId, String devId, String entityId, String uid) {
        return bizId + "_" + homeId + "_" + devId + "_" + "n" + "_" + entityId + "_" + uid;
    }

    public static boolean filterRequestId(String requestId) {
        // Matches only ids with exactly six parts and blelock first. A field containing an
        // underscore changes the count, and split drops trailing empty fields, so an empty uid
        // gives five parts and fails.
        String[] existRequestVars = requestId.split("_");
        return existRequestVars.length == 6 && existRequestVars[0].equals(TYPE_VALUE_BLE_LOCK);
    }

    public static boolean filterRequestIdByEntityId(String requestId, String entityId) {

        String[] existRequestVars = requestId.split("_");
        return existRequestVars.length == 6 && existRequestVars[0].equals(TYPE_VALUE_BLE_LOCK)
                && existRequestVars[4].equals(entityId);
    }

    public static boolean filterRequestIdByDevId(String requestId, String devId) {

        String[] existRequestVars = requestId.split("_");
        return existRequestVars.length == 6 && existRequestVars[0].equals(TYPE_VALUE_BLE_LOCK)
                && existRequestVars[2].equals(devId);
    }

    public static boolean filterRequestIdByHomeId(String requestId, long homeId) {

        String[] existRequestVars = requestId.split("_");
        return existRequestVars.length == 6 && existRequestVars[0].equals(TYPE_VALUE_BLE_LOCK)
                && existRequestVars[1].equals(String.valueOf(homeId));
    }

    /**
     * Unlike the filters, any id with six or more parts is accepted and only the first six are
     * mapped; fewer parts or a null id give an empty map.
     */
    public static Map<String, String> splitRequestId(String requestId) {

        Map<String, String> varsMap = new HashMap<>();
        if (requestId == null) {
            return varsMap;
        }

        String[] varsArray = requestId.split("_");
        if (varsArray.length >= 6) {
            varsMap.put(KEY_BIZ_ID, varsArray[0]);
            varsMap.put(KEY_HOME_ID, varsArray[1]);
            varsMap.put(KEY_DEV_ID, varsArray[2]);
            varsMap.put(KEY_DEV_TYPE, varsArray[3]);//n
            varsMap.put(KEY_ENTITY_ID, varsArray[4]);
            varsMap.put(KEY_UID, varsArray[5]);
        }
        return varsMap;
    }

    /**
     * 更新蓝牙扫描监测时间
     */
    public static void updateBeaconMonitorStartTime(String devId, long time) {
        SettingValues values = SettingValues.newInstance(devId);
        values.setBeaconMonitorTime(time);
    }

    /**
     * 蓝牙是否超时
     */
    public static boolean beaconStartDealOverTime(String devId) {
        // The active time is scaled by SECOND into milliseconds; the product is a long. E.g.
        // active time 30 and a start 40 000 ms ago: 40 000 exceeds 30 000, so the window is over.
        SettingValues values = SettingValues.newInstance(devId);
        long recordTime = values.getBeaconMonitorTime();
        int timeout = values.getActiveTime();
        return System.currentTimeMillis() - recordTime > timeout * SECOND;
    }

    /**
     * 蓝牙超时剩余时间
     */
    public static long beaconStartDealLeftTime(String devId) {
        SettingValues values = SettingValues.newInstance(devId);
        long recordTime = values.getBeaconMonitorTime();
        int timeout = values.getActiveTime();
        // Goes negative once the window has passed; e.g. active time 30 and a start 10 000 ms ago
        // leaves 20 000 ms.
        return timeout * SECOND - (System.currentTimeMillis() - recordTime);
    }

    public static String getLocalDevId(String uuid) {
        if (uuid == null) {
            return "";
        }

        // Reads only the stored copy, not memory; a uuid missing from a non-empty stored map
        // returns null rather than an empty string.
        String recordStr = PreferencesUtil.getString(SP_KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(recordStr)) {
            LinkedHashMap<String, String> recordMap = com.alibaba.fastjson.JSONObject.parseObject(recordStr,
                    new TypeReference<LinkedHashMap<String, String>>() {
                    });
            return recordMap.get(uuid);
        }
        return "";
    }

    public static void saveDevInfo(String uuid, String devId) {
        // Merging first keeps stored entries this process has not loaded yet.
        loadStoredDevInfo();
        sDevUuidToDevIdMap.put(uuid, devId);
        // The stored copy is replaced by a snapshot of the whole in-memory map, which holds the
        // stored entries too.
        PreferencesUtil.set(SP_KEY_UUID_TO_DEV_ID, JSON.toJSONString(sDevUuidToDevIdMap));
    }

    /**
     * Brings the entries stored by an earlier run into memory, so a snapshot keeps them.
     */
    private static void loadStoredDevInfo() {
        Map<String, String> stored = getAllNearUnlockInfo();
        if (stored != null) {
            // putIfAbsent keeps the in-memory devId when memory and storage both hold the same
            // uuid.
            stored.forEach(sDevUuidToDevIdMap::putIfAbsent);
        }
    }

    public static boolean isDevNearUnlockInDealingStatus(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        // An empty devId or an unflagged device reads as not in progress.
        Boolean status = sDevNearUnlockRecordMap.get(devId);
        return status != null ? status : false;
    }

    public static void setDevInGeoFenceNearUnlockDealStatus(String devId, boolean isInDealing) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        sDevNearUnlockRecordMap.put(devId, isInDealing);
    }

    public static void clearAllNearUnlockInfo() {
        L.d(TAG, "clearNearUnlockInfo");
        //clear memory
        sDevNearUnlockRecordMap.clear();
        // Clears both maps and the stored copy, so later lookups find nothing anywhere.
        sDevUuidToDevIdMap.clear();
        //clear sp data
        PreferencesUtil.remove(SP_KEY_UUID_TO_DEV_ID);
    }

    public static Map<String, String> getAllNearUnlockInfo() {
        // Returns null, not an empty map, when nothing is stored.
        String recordStr = PreferencesUtil.getString(SP_KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(recordStr)) {
            return JSONObject.parseObject(recordStr,
                    new TypeReference<LinkedHashMap<String, String>>() {
                    });
        }
        return null;
    }

    public static void clearDevNearUnlockInfo(String devId) {
        L.d(TAG, "clearDevNearUnlockInfo, devId: " + devId);
        if (devId == null) {
            return;
        }
        //clear uuid info
        loadStoredDevInfo();
        // Stored entries were loaded just before, so this lookup can find them in memory and the
        // rewrite below keeps the other devices.
        String uuid = getLocalDevUuid(devId);
        // The deal flag and the stored map are touched only when a uuid is found; otherwise
        // nothing changes.
        if (!TextUtils.isEmpty(uuid)) {
            L.d(TAG, "clearDevNearUnlockInfo, remove devId: " + devId);
            sDevUuidToDevIdMap.remove(uuid);
            sDevNearUnlockRecordMap.remove(devId);
            PreferencesUtil.set(SP_KEY_UUID_TO_DEV_ID, JSON.toJSONString(sDevUuidToDevIdMap));
        }
    }

    /**
     * Reverse lookup by value: memory first, then the stored JSON, returning the first uuid mapped
     * to devId or an empty string if none. When several uuids map to one devId, which is returned
     * depends on map iteration order.
     */
    public static String getLocalDevUuid(String devId) {
        if (devId == null) {
            return "";
        }

        //get data from memory
        if (sDevUuidToDevIdMap.containsValue(devId)) {
            for (Map.Entry<String, String> entry : sDevUuidToDevIdMap.entrySet()) {
                if (entry.getValue().equals(devId)) {
                    return entry.getKey();
                }
            }
        }

        String recordStr = PreferencesUtil.getString(SP_KEY_UUID_TO_DEV_ID);
        if (!TextUtils.isEmpty(recordStr)) {
            LinkedHashMap<String, String> recordMap = JSONObject.parseObject(recordStr,
                    new TypeReference<LinkedHashMap<String, String>>() {
                    });
            for (Map.Entry<String, String> entry : recordMap.entrySet()) {
                if (entry.getValue().equals(devId)) {
                    return entry.getKey();
                }
            }
        }

        return "";
    }
}
