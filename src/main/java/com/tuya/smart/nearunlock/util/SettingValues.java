/*
 * Holds one device's settings as a JSON object in memory and mirrors it to a single preferences
 * string keyed by prefix plus devId. newInstance loads that string, each setter rewrites all of
 * it, and the getters read only the in-memory object.
 */
package com.tuya.smart.nearunlock.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.utils.PreferencesUtil;

/**
 * A lock's near-unlock settings, kept in preferences per device: when beacon monitoring started, and how long
 * (seconds) a near unlock stays active.
 */
public class SettingValues {

    private static final String KEY_PREFIX = "nearUnlockSettings_";
    private static final String BEACON_MONITOR_TIME = "beaconMonitorTime";
    private static final String ACTIVE_TIME = "activeTime";
    static final int DEFAULT_ACTIVE_TIME = 30;

    private final String devId;
    private final JSONObject values;

    private SettingValues(String devId, JSONObject values) {
        this.devId = devId;
        this.values = values;
    }

    public static SettingValues newInstance(String devId) {
        // A null parse result means nothing is stored yet, and it becomes an empty object so the
        // getters fall back to their defaults.
        JSONObject stored = JSON.parseObject(PreferencesUtil.getString(KEY_PREFIX + devId));
        return new SettingValues(devId, stored == null ? new JSONObject() : stored);
    }

    public void setBeaconMonitorTime(long time) {
        values.put(BEACON_MONITOR_TIME, time);
        // The whole object is written back, so keys stored earlier, such as activeTime, survive
        // this update.
        PreferencesUtil.set(KEY_PREFIX + devId, values.toJSONString());
    }

    public long getBeaconMonitorTime() {
        // getLongValue gives 0 when the key is absent, so 0 means no monitor time has been
        // recorded.
        return values.getLongValue(BEACON_MONITOR_TIME);
    }

    /**
     * There is no setter for activeTime here. It is used only if already present in the stored
     * JSON, otherwise DEFAULT_ACTIVE_TIME.
     */
    public int getActiveTime() {
        Integer activeTime = values.getInteger(ACTIVE_TIME);
        return activeTime == null ? DEFAULT_ACTIVE_TIME : activeTime;
    }
}
