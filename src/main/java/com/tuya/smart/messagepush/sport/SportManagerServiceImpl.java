/*
 * Each device's session is one notification whose id is the hash of the device id, so pause and
 * continue replace the same notification and end cancels it. A concurrent set records the devices
 * shown since their last end, and that set decides endRunning's result.
 */
package com.tuya.smart.messagepush.sport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.messagepush.api.SportManagerService;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shows each device's sport session as an ongoing notification: running or paused, with the heart-rate figures
 * SportDpsParse keeps. Ending the session takes the notification away. Registered as data in
 * META-INF/services.
 */
public class SportManagerServiceImpl implements SportManagerService {

    private static final String CHANNEL = "sport";
    /**
     * A device is in the set from its first pause or continue until endRunning.
     */
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();

    @Override
    public void pauseRunning(String devId) {
        show(devId, "Sport paused");
    }

    @Override
    public void continueRunning(String devId) {
        show(devId, "Sport in progress");
    }

    @Override
    public void endRunning(String devId, ITuyaResultCallback<Boolean> callback) {
        // The notification is cancelled even when no session was recorded.
        NotificationManagerCompat.from(MicroContext.getApplication()).cancel(devId.hashCode());
        // The remove call reports whether the device was present, so a second end for the same
        // device gets an error.
        boolean running = sessions.remove(devId);
        if (callback != null) {
            if (running) {
                callback.onSuccess(true);
            } else {
                callback.onError("NOT_RUNNING", "no sport session on " + devId);
            }
        }
    }

    private void show(String devId, String title) {
        Context context = MicroContext.getApplication();
        // Channels exist only from API 26, and creating the channel again on each show with the
        // same values leaves it unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Sport", NotificationManager.IMPORTANCE_LOW));
        }
        sessions.add(devId);
        // The heart-rate figures are read from SportDpsParse at this moment, and the text changes
        // only on the next pause or continue.
        NotificationManagerCompat.from(context).notify(devId.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setContentText("Heart rate max " + SportDpsParse.maxRate + ", min " + SportDpsParse.minRate
                        + ", average " + SportDpsParse.avgRate)
                .setOngoing(true)
                .build());
    }
}
