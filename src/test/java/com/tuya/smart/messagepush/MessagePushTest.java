/*
 * Exercises three message-push parts under Robolectric, with the app's application object set up
 * before each test. The first is a service that forwards system time and time-zone broadcasts to
 * registered callbacks. The second is the parser that turns a band's exercise-control and
 * heart-rate reports into session statistics and an ongoing notification. The third is the weather
 * helper, which resolves the current location and then asks the backend for a value. SportDpsParse
 * keeps its session in static fields, so each step in that test builds on the one before and the
 * order matters.
 */
package com.tuya.smart.messagepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.base.MyApplication;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.messagepush.service.TimeChangeService;
import com.tuya.smart.messagepush.sport.SportDpsParse;
import com.tuya.smart.messagepush.utils.WeatherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The cast requires the test application to be a MyApplication, and init runs before every
        // test.
        MyApplication.init((MyApplication) app);
    }

    @Test
    public void timeAndTimeZoneChangesCallTheCallback() {
        AtomicInteger calls = new AtomicInteger();
        TimeChangeService service = new TimeChangeService();
        // The callback is added before init, which starts listening for the broadcasts.
        service.addCallback(calls::incrementAndGet);
        service.init();

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // Broadcasts are delivered only when the main looper runs, so the count is checked after
        // idling it.
        ShadowLooper.idleMainLooper();
        assertEquals(2, calls.get());

        // After onDestroy the service no longer reacts to broadcasts, so the count stays at 2.
        service.onDestroy();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(2, calls.get());
    }

    @Test
    public void deviceReportsDriveTheSportSession() {
        HomeBean home = StandInCloud.addHome("sport-user", "Home");
        // The schema maps data point 1 to exercise_control and 2 to heart_rate, and the reports
        // below are keyed by these ids.
        String devId = StandInCloud.addDevice(home, null, "Band",
                "[{\"id\":\"1\",\"code\":\"exercise_control\"},{\"id\":\"2\",\"code\":\"heart_rate\"}]",
                Collections.emptyMap()).getDevId();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A heart rate reported before any start command is ignored, so maxRate stays at 0.
        SportDpsParse.resolve(devId, "{\"2\":60}");
        assertEquals(0, SportDpsParse.maxRate);
        SportDpsParse.resolve(devId, "{\"1\":\"start\",\"2\":70}");
        SportDpsParse.resolve(devId, "{\"2\":91}");
        // The non-numeric rate and the unknown data point 9 are skipped, so only 70, 91 and 80
        // count: max 91, min 70, and 241 / 3, which comes to an average of 80.
        SportDpsParse.resolve(devId, "{\"2\":\"fast\",\"9\":120}");
        SportDpsParse.resolve(devId, "{\"2\":80}");
        assertEquals(91, SportDpsParse.maxRate);
        assertEquals(70, SportDpsParse.minRate);
        assertEquals(80, SportDpsParse.avgRate);

        // On pause, the rate in the same report (200) is not recorded. The paused notification,
        // keyed by the hash of the device id, carries the figures so far.
        SportDpsParse.resolve(devId, "{\"1\":\"pause\",\"2\":200}");
        assertFalse(SportDpsParse.isSportStart);
        assertEquals(91, SportDpsParse.maxRate);
        Notification shown = shadowOf(notifications).getNotification(devId.hashCode());
        assertEquals("Sport paused", shadowOf(shown).getContentTitle().toString());
        assertTrue(shadowOf(shown).getContentText().toString().contains("max 91, min 70, average 80"));

        // On continue, the rate in the same report is recorded, which lowers the minimum to 50,
        // and the notification switches back to the in-progress title.
        SportDpsParse.resolve(devId, "{\"1\":\"continue\",\"2\":50}");
        assertEquals(50, SportDpsParse.minRate);
        shown = shadowOf(notifications).getNotification(devId.hashCode());
        assertEquals("Sport in progress", shadowOf(shown).getContentTitle().toString());

        // Ending cancels the notification but keeps the session's statistics.
        SportDpsParse.resolve(devId, "{\"1\":\"end\"}");
        assertFalse(SportDpsParse.isSportStart);
        assertNull(shadowOf(notifications).getNotification(devId.hashCode()));
        assertEquals(50, SportDpsParse.minRate);
    }

    @Test
    public void currentLocationGoesToTheWeatherRequest() throws Exception {
        Backend.start();
        // Location permissions and an enabled network provider let the helper obtain a fix from
        // that provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        WeatherUtils weather = new WeatherUtils();

        // no fix yet: the next one is asked for
        AtomicReference<String> sunrise = new AtomicReference<>();
        weather.getCurrentLocationWeather("dev1", "sunrise", result(sunrise));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1);
        fix.setLongitude(30);
        // Simulating this fix (latitude 1, longitude 30) lets the pending sunrise request go
        // ahead.
        shadowOf(locations).simulateLocation(fix);
        Backend.await(() -> sunrise.get() != null);
        String time = JSON.parseObject(sunrise.get()).getString("value");
        // The answer is JSON whose "value" holds a zero-padded time such as "03:40". Plain string
        // comparison therefore orders the times correctly, and the check passes only for a time
        // strictly between 03:40 and 04:20.
        assertTrue(time, time.compareTo("03:40") > 0 && time.compareTo("04:20") < 0);

        // the last fix (both coordinates above 0) is used at once
        AtomicReference<String> failure = new AtomicReference<>();
        weather.getCurrentLocationWeather("dev1", "rain", result(failure));
        Backend.await(() -> failure.get() != null);
        // The rain request ends in onError with a null code and a null message, which result turns
        // into this string.
        assertEquals("error null null", failure.get());
    }

    /**
     * Sends both callback paths into one reference so the test can wait for it to become non-null.
     * Errors are written as "error" followed by the code and the message, so null values appear as
     * the word null.
     */
    private static ITuyaResultCallback<String> result(AtomicReference<String> into) {
        return new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                into.set(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                into.set("error " + errorCode + " " + errorMessage);
            }
        };
    }
}
