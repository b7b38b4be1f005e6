/*
 * Turns a push channel name into the matching RegisterChannels call and logs every request at info
 * level.
 */
package com.tuya.smart.push.api;

import com.tuya.smart.android.common.utils.L;

/**
 * 按名称注册推送通道
 */
public class ChannelRegister {

    private static final String TAG = ChannelRegister.class.getSimpleName();

    /**
     * 注册所需使用的通道
     *
     * @param channel 通道名称
     */
    public static void registChannel(String channel) {
        L.i(TAG, "registChannel: " + channel);
        // Matching is exact and case-sensitive, so "FCM" registers nothing; a null name throws
        // NullPointerException from the string switch.
        switch (channel) {
            case "fcm":
                // FCM 推送
                RegisterChannels.registFCM();
                break;
            case "hw":
                // 华为推送
                RegisterChannels.registHwPush();
                break;
            case "TYPush":
                // 涂鸦系统推送
                RegisterChannels.registerTuyaPush();
                break;
            case "oppo":
                // oppo推送
                RegisterChannels.registOppo();
                break;
            case "vivo":
                // vivo 推送
                RegisterChannels.registVivo();
                break;
            case "xiaomi":
                // xiaomi 推送
                RegisterChannels.registMiPush();
                break;
            // "NONE" registers no channel and only writes an error-level log entry.
            case "NONE":
                L.e(TAG, "registChannel: " + channel);
                break;
            case "TuyaPushAggregation":
                // 推送通道的聚合
                RegisterChannels.registTuyaPushAggregation();
                break;
            // Any other name is ignored apart from the info log above.
            default:

                break;
        }
    }
}
