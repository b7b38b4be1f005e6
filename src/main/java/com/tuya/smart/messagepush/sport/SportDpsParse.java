/*
 * Parses a device's data-point JSON for a workout and keeps heart-rate statistics in static state.
 * resolve first converts each data-point key to its code through SportUtils and then handles an
 * exercise_control value before any heart rate. Because of that order, a "start" arriving in the
 * same message resets the statistics and enables tracking before that message's sample is counted.
 * Heart-rate samples are recorded only while isSportStart is true; each one updates the maximum,
 * the minimum and an average over all samples since the last reset. Pause, continue and end are
 * also forwarded to SportManagerService when one is registered. All of this state is static and
 * shared across every devId passed in.
 */
package com.tuya.smart.messagepush.sport;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.messagepush.api.SportManagerService;
import com.tuya.smart.messagepush.utils.SportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SportDpsParse {
    private static final String TAG = "MessagePush_TAG";

    public static final String SPORT_EXERCISE_REALTIME = "exercise_realtime";
    public static final String SPORT_HEART_RATE = "heart_rate";
    public static final String SPORT_EXERCISE_CONTROL = "exercise_control";
    //最大心率
    public static int maxRate;
    //最小心率
    public static int minRate;
    //平均心率
    public static int avgRate;
    /**
     * Holds every sample since the last reset; avgRate is recomputed from the whole list on each
     * new sample.
     */
    public static final ArrayList<Integer> avgRateList = new ArrayList<>();

    public static boolean isSportStart = false;
    //运动控制
    public static final String SPORT_CONTROL_START = "start";
    public static final String SPORT_CONTROL_PAUSE = "pause";
    public static final String SPORT_CONTROL_CONTINUE = "continue";
    public static final String SPORT_CONTROL_END = "end";

    public static void resolve(String devId, String dps) {
        // dps must be a JSON object string.
        JSONObject jsonObject = JSONObject.parseObject(dps);

        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
            // If two keys map to the same code, the later entry's value overwrites the earlier one
            // in the map.
            String dpCode = SportUtils.getDpToDpCode(devId, entry.getKey());
            map.put(dpCode, entry.getValue());
        }

        L.i(TAG, "dps:" + JSON.toJSONString(map)+", isSportStart:" + isSportStart);

        if (map.get(SPORT_EXERCISE_CONTROL) != null){
            String value = String.valueOf(map.get(SPORT_EXERCISE_CONTROL));
            L.i(TAG, "resolve:" + value);
            setControl(devId, value);
        }

        if (map.get(SPORT_HEART_RATE) != null && isSportStart) {
            try {
                // The value goes through String.valueOf before parsing, so both a JSON number and
                // a numeric string are accepted. A value such as "72.5" throws
                // NumberFormatException, which is caught below, and that sample is skipped before
                // it is added to the list.
                int heartRate = Integer.parseInt(String.valueOf(map.get(SPORT_HEART_RATE)));
                avgRateList.add(heartRate);
                if (heartRate > maxRate) {
                    maxRate = heartRate;
                }

                // A minRate of 0 means no sample yet; for example, a first sample of 72 sets the
                // minimum to 72.
                if (minRate == 0 || minRate > heartRate) {
                    minRate = heartRate;
                }
                avgRate = calculateAverage();
                L.i(TAG, "maxRate:" + maxRate + ", minRate:" + minRate+", avgRate:"+avgRate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is only called right after a sample is added, so size is at least 1. Integer division
     * truncates: samples of 70 and 71 sum to 141 and give 70.
     */
    private static int calculateAverage() {
        int avgRate = 0;
        int size = avgRateList.size();
        for (int i = 0; i < size; i++) {
            avgRate += avgRateList.get(i);
        }
        L.i(TAG, "avgRateList size:" + size + ", sum:" + avgRate);
        return avgRate / size;
    }

    private static void setControl(String devId, String value) {
        // Values other than the four control strings fall through the switch without changing
        // state.
        if (TextUtils.isEmpty(value)) return;
        switch (value) {
            case SPORT_CONTROL_START:
                // The statistics are reset before tracking is enabled, so a new workout never
                // mixes in samples from the previous one.
                resetHartRate();
                isSportStart = true;
                break;
            case SPORT_CONTROL_PAUSE:
                // Pause only stops sampling and keeps the statistics, so a later "continue"
                // carries on from the same totals.
                isSportStart =false;
                pauseRunning(devId);
                break;
            case SPORT_CONTROL_CONTINUE:
                isSportStart =true;
                continueRunning(devId);
                break;
            case SPORT_CONTROL_END:
                isSportStart =false;
                endRunning(devId);
                break;
        }
    }

    /**
     * This is public, so it can also be called from outside to clear the statistics without
     * changing isSportStart.
     */
    public static void resetHartRate() {
        L.i(TAG, "resetHartRate");
        avgRateList.clear();
        minRate = 0;
        maxRate = 0;
        avgRate = 0;
    }

    private static void endRunning(String devId) {
        // The service is looked up on each call. If none is registered, the local state change
        // made in setControl still stands but nothing is forwarded.
        SportManagerService sportManagerService = MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (sportManagerService == null) return;
        sportManagerService.endRunning(devId, null);
    }

    private static void pauseRunning(String devId) {
        SportManagerService sportManagerService = MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (sportManagerService == null) return;
        sportManagerService.pauseRunning(devId);
    }

    private static void continueRunning(String devId) {
        SportManagerService sportManagerService = MicroContext.getServiceManager().findServiceByInterface(SportManagerService.class.getName());
        if (sportManagerService == null) return;
        sportManagerService.continueRunning(devId);
    }
}
