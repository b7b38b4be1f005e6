package com.elvolio.supermarket.linephone.mylinephone.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtil {

    public static final String ACTION_TIME_LIN_PHONE = "ACTION_TIME_LIN_PHONE";
    /**
     * Signature permission that the manifest declares and the app holds: the call screens' receivers
     * ask it of senders where the system has no RECEIVER_NOT_EXPORTED flag (before Android 13).
     */
    public static final String RECEIVER_PERMISSION = "com.elvolio.supermarket.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

    /**
     * 开始定时
     *
     * @param context   上下文
     * @param action    广播地址
     * @param status    状态
     * @param timeStamp 触发时间
     */
    public static void startTimer(Context context, String action, String status, long timeStamp) {
        Intent intent = new Intent(action);
        intent.putExtra("status", status);
        // Request code 0, with extras ignored in intent matching, means that one alarm exists per
        // action string; FLAG_UPDATE_CURRENT puts this call's status into it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes timeStamp as wall-clock epoch milliseconds and wakes the device.
        // Setting it again for the same action replaces the earlier alarm.
        am.setExact(AlarmManager.RTC_WAKEUP, timeStamp, pendingIntent);
    }

    /**
     * 取消定时 注意action 要定时设置的广播地址一致
     *
     * @param context 上下文
     * @param action  广播地址
     */
    public static void cancelTimer(Context context, String action) {
        Intent intent = new Intent(action);
        // Without the extra this still matches the startTimer intent, since matching compares
        // action, not extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }
}
