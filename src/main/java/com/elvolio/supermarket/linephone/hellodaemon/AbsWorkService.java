package com.elvolio.supermarket.linephone.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * A background service whose work the subclass starts and stops: each start either stops the work
 * (shouldStopService) or starts it unless it is already running. Until it is told to stop, the service is sticky,
 * is started again every DaemonEnv interval by an alarm, and is started again when it is destroyed.
 */
public abstract class AbsWorkService extends Service {

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    /** Called when the user removes the app's task. */
    public abstract void onServiceKilled(Intent rootIntent);

    /** Cancels the alarm that starts the service again. */
    public static void cancelJobAlarmSub() {
        if (DaemonEnv.sApp != null && DaemonEnv.sServiceClass != null) {
            AlarmManager am = (AlarmManager) DaemonEnv.sApp.getSystemService(Context.ALARM_SERVICE);
            am.cancel(wakeUp(DaemonEnv.sApp));
        }
    }

    private static PendingIntent wakeUp(Context app) {
        return PendingIntent.getService(app, 0, new Intent(app, DaemonEnv.sServiceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopWork(intent, flags, startId);
            cancelJobAlarmSub();
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        if (DaemonEnv.sApp != null && getClass() == DaemonEnv.sServiceClass) {
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + DaemonEnv.sWakeUpInterval,
                    DaemonEnv.sWakeUpInterval, wakeUp(DaemonEnv.sApp));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!Boolean.TRUE.equals(shouldStopService(null, 0, 0)) && getClass() == DaemonEnv.sServiceClass) {
            DaemonEnv.startServiceMayBind(getClass());
        }
    }
}
