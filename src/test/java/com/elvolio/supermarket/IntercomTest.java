/*
 * Drives the video intercom end to end. Each test registers an account with the replacement
 * backend, opens the intercom web page in MainActivity, catches the LinphoneMiniManager service
 * that the page starts and builds it, hands the account's SIP data to the app through the
 * JavaScript bridge, and waits until both the SIP server and the core report the registration.
 * Door units then call in, or the page calls them, and the tests check the screens, the broadcasts
 * and the doors' recorded answers. openPage, sipData and awaitRegistered must run in that order
 * before any call. The door settings that tests change are put back after each test, and the
 * service is stopped there.
 */
package com.elvolio.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elvolio.supermarket.activity.HomePageActivity;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.linephone.mylinephone.LinphoneMiniManager;
import com.elvolio.supermarket.linephone.mylinephone.VideoActivity;
import com.elvolio.supermarket.linephone.mylinephone.VideoFragment;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.Core;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Intercom;

/** The video intercom against the replacement SIP server and the estate's door units (stubs/backend/Intercom). */
@RunWith(RobolectricTestRunner.class)
public class IntercomTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The SIP side; stopService restores the door settings that tests change on it.
     */
    private Intercom intercom;
    /**
     * Set by openPage or by a test's own build; null when no service was started, which
     * stopService checks.
     */
    private ServiceController<LinphoneMiniManager> service;
    private MainActivity page;
    /**
     * The page's bridge object, as registered on the WebView under "Android"; openPage fills it.
     */
    private MainActivity.WebJsInterface js;

    @Before
    public void startServers() throws Exception {
        // The HTTP backend that register, login and the door-opening request go to.
        Backend.start();
        intercom = Intercom.get();
        assertNotNull("the intercom's SIP port is taken", intercom);
    }

    @After
    public void stopService() {
        // Only these two doors are changed by the tests; each goes back to idle, powered,
        // answering, and ringing for 30000 ms (30 s).
        for (String number : new String[]{"YG-T01", "YG-T02"}) {
            Intercom.Door door = intercom.door(number);
            door.inUse = false;
            door.off = false;
            door.answers = true;
            door.ringMs = 30000;
        }
        if (service != null) {
            // A destroy without this flag starts the service again, as the keep-alive test checks;
            // the flag is static, so it is cleared right after the destroy to keep it from
            // reaching the next test.
            LinphoneMiniManager.sShouldStopService = true;
            if (service.get().getLC() != null) {
                // Ends any call still open so that no door unit is left in a call for the next
                // test; getLC can be null when the core was never made.
                service.get().getLC().terminateAllCalls();
            }
            service.destroy();
            LinphoneMiniManager.sShouldStopService = false;
        }
    }

    /** A new account opens the intercom page, which starts the SIP service and hands it the account (sipData). */
    private void openPage(String phone, boolean rightPassword, String enableIce) throws Exception {
        Backend.register(phone, "pw");
        openPage(new Intent(app, MainActivity.class).putExtra("url", Constants.ZDY_YUNDUIJIANG), phone);
        sipData(phone, rightPassword, enableIce);
    }

    /** The intercom page that intent opens for the registered phone, with the SIP service it starts. */
    private void openPage(Intent intent, String phone) {
        // Empties the queue of started services, so the next one read after building the page is
        // the page's own.
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before the page
        }
        page = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent start = shadowOf(app).getNextStartedService();
        // Anything but LinphoneMiniManager started by the page fails the test here.
        assertEquals(LinphoneMiniManager.class.getName(), start.getComponent().getClassName());
        // Built from the page's start intent: create, then onStartCommand with flags 0 and start
        // id 1.
        service = Robolectric.buildService(LinphoneMiniManager.class, start).create().startCommand(0, 1);
        // Read back from the WebView under "Android", the name the page's script calls.
        js = (MainActivity.WebJsInterface) shadowOf((android.webkit.WebView) page.findViewById(R.id.webView))
                .getJavascriptInterface("Android");
    }

    /** The page hands phone's SIP account, with its right password or a wrong one, to the app. */
    private void sipData(String phone, boolean rightPassword, String enableIce) throws Exception {
        // Logs in as the page would, to get the account's SIP password and token from the server's
        // result object.
        JsonObject login = Backend.post(Constants.ZDY_LOGIN, "phone", phone, "password", "pw").getAsJsonObject("result");
        // The literal "wrong" replaces the real SIP password when rightPassword is false.
        String password = rightPassword ? login.get("sipPwd").getAsString() : "wrong";
        // The port comes from the sip.port system property, "5060" when unset; enableIce is passed
        // for both of the two arguments that follow the port, so "1" sets both and "0" clears
        // both.
        js.sipData(phone, password, Constants.SERVER_HOST, System.getProperty("sip.port", "5060"), enableIce, enableIce,
                "turnpw", "turn:" + Constants.SERVER_HOST, "turnuser", login.get("token").getAsString());
        // Runs the main looper two seconds ahead, so delayed work posted by the bridge runs before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Waits until phone is registered by the app's current account. The unregistrations of the accounts that it
     * replaced went to the server before its registration, on the same connection, so none of them comes later.
     */
    private void awaitRegistered(String phone) throws InterruptedException {
        Backend.await(() -> {
            // Read inside the lambda, so each poll sees the accounts the core holds at that
            // moment.
            ProxyConfig[] accounts = service.get().getLC().getProxyConfigList();
            // accounts.length > 0 is needed because allMatch on an empty array is true; with the
            // server's view added, an account still registering keeps the wait going.
            return intercom.isRegistered(phone) && accounts.length > 0
                    && Arrays.stream(accounts).allMatch(account -> account.getState() == RegistrationState.Ok);
        });
    }

    /**
     * Counts the sent broadcasts with this action whose string extra key equals value; value must
     * be non-null.
     */
    private int broadcasts(String action, String key, String value) {
        int count = 0;
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Iterates over an array copy taken once, so broadcasts added while counting are not seen
        // and cannot change the list under the loop.
        for (Intent intent : sent.toArray(new Intent[0])) {
            if (action.equals(intent.getAction()) && value.equals(intent.getStringExtra(key))) {
                count++;
            }
        }
        return count;
    }

    /** Whether there are receivers of the call states, all of them registered as not exported. */
    private boolean callStateReceiversNotExported() {
        // Stays false when no receiver listens for ACTION_TIME_LIN_PHONE, so a true answer also
        // proves that one is registered.
        boolean found = false;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction("ACTION_TIME_LIN_PHONE")) {
                found = true;
                // One exported receiver among them makes the answer false at once.
                if ((receiver.flags & Context.RECEIVER_NOT_EXPORTED) == 0) {
                    return false;
                }
            }
        }
        return found;
    }

    private Intent nextStartedActivity(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        Backend.await(() -> {
            // Each poll pops one started activity; activities of other types are dropped and are
            // not seen by later reads.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The page calls number and the video screen opens, as callLinPhoneNew does. The core's answers wait until the
     * screen listens (a device starts it before the network answers; here the door unit is on the same machine).
     */
    private VideoActivity callFromPage(String number) throws InterruptedException {
        // Holding the core's monitor while the call starts and the screen is built keeps any code
        // that locks the same core waiting until the screen exists.
        synchronized (service.get().getLC()) {
            js.jscallLinPhoneNew(number);
            // The VideoActivity intent is awaited and its screen is built while the lock is still
            // held.
            return Robolectric.buildActivity(VideoActivity.class, nextStartedActivity(VideoActivity.class)).setup().get();
        }
    }

    /** The ringing screen of a call that door makes to phone. */
    private com.elvolio.supermarket.linephone.mylinephone.MainActivity ring(Intercom.Door door, String phone) throws Exception {
        // call reports whether the door could send its call; the ringing screen is then started on
        // the app side.
        assertTrue(door.call(phone));
        Intent intent = nextStartedActivity(com.elvolio.supermarket.linephone.mylinephone.MainActivity.class);
        // The caller reaches the ringing screen as the linPhoneNumber extra, which must be the
        // door's number.
        assertEquals(door.number, intent.getStringExtra("linPhoneNumber"));
        return Robolectric.buildActivity(com.elvolio.supermarket.linephone.mylinephone.MainActivity.class, intent).setup().get();
    }

    @Test
    public void pageAccountRegistersAndTheAppHearsOfIt() throws Exception {
        Backend.register("15500000001", "pw");
        openPage(new Intent(app, MainActivity.class).putExtra("url", Constants.ZDY_YUNDUIJIANG), "15500000001");
        // a call asked for before the page gave the account opens nothing
        js.jscallLinPhoneNew("YG-T01");
        assertNull(shadowOf(app).getNextStartedActivity());
        sipData("15500000001", true, "0");
        // Registration is awaited on both sides before the app's success broadcast is checked.
        awaitRegistered("15500000001");
        Backend.await(() -> broadcasts("receive_main_activity", "data", "Registration successful") > 0);

        // the page hands the account over again: the old registration ends once and the new one stays
        int unregistered = broadcasts("receive_main_activity", "data", "Unregistration done");
        int registered = broadcasts("receive_main_activity", "data", "Registration successful");
        sipData("15500000001", true, "0");
        Backend.await(() -> broadcasts("receive_main_activity", "data", "Registration successful") > registered);
        // A fixed wait lets late broadcasts arrive, so a second unregistration or registration
        // would also be counted.
        Thread.sleep(1000);
        // Exactly one more of each: one unregistration of the replaced account and one new
        // registration.
        assertEquals(unregistered + 1, broadcasts("receive_main_activity", "data", "Unregistration done"));
        assertEquals(registered + 1, broadcasts("receive_main_activity", "data", "Registration successful"));
        assertTrue(intercom.isRegistered("15500000001"));

        // the service ends: its account is unregistered
        service.destroy();
        // Set to null so that stopService does not destroy it a second time.
        service = null;
        // The server sees the unregistration after destroy has returned, so it is polled.
        Backend.await(() -> !intercom.isRegistered("15500000001"));
    }

    @Test
    public void wrongPasswordFailsIceSetsStunAndTurnAndTheCorrectedPasswordRegisters() throws Exception {
        openPage("15500000002", false, "1");
        // With the wrong password the server refuses, and the app broadcasts "Forbidden".
        Backend.await(() -> broadcasts("receive_main_activity", "data", "Forbidden") > 0);
        assertFalse(intercom.isRegistered("15500000002"));
        // The refused account with ICE "1" still left its NAT settings on the core: the STUN
        // username and auth info for "turnuser".
        Core core = service.get().getLC();
        assertEquals("turnuser", core.getNatPolicy().getStunServerUsername());
        assertNotNull(core.findAuthInfo(null, "turnuser", null));

        // Handing over the right password on the same service replaces the refused account.
        sipData("15500000002", true, "0");
        awaitRegistered("15500000002");
    }

    @Test
    public void doorCallIsAnsweredAndEndsWithTheDoorsByeWhileASecondDoorIsRefused() throws Exception {
        openPage("15500000003", true, "0");
        awaitRegistered("15500000003");
        Intercom.Door door = intercom.door("YG-T01");
        com.elvolio.supermarket.linephone.mylinephone.MainActivity ringing = ring(door, "15500000003");

        // Accepting with video swaps the ringing screen's content for VideoFragment once the main
        // looper runs.
        ringing.findViewById(R.id.tv_call_accept_video).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ringing.getSupportFragmentManager().findFragmentById(R.id.cl_content) instanceof VideoFragment);
        // The door is in a call only after the app's answer reaches it over SIP, so this is
        // polled.
        Backend.await(door::inCall);
        // Checked while the call is up, so the call-state receivers are registered.
        assertTrue(callStateReceiversNotExported());

        // the screen opened again on the connected call, with the connected flag or without it (as the home page
        // opens it), shows the video; after a brief pause the video window is set again
        for (boolean connected : new boolean[]{true, false}) {
            org.robolectric.android.controller.ActivityController<com.elvolio.supermarket.linephone.mylinephone.MainActivity>
                    again = Robolectric.buildActivity(com.elvolio.supermarket.linephone.mylinephone.MainActivity.class,
                    new Intent().putExtra(com.elvolio.supermarket.linephone.mylinephone.MainActivity.KEY_STRING_IS_CONNECTED,
                            connected)).setup();
            ShadowLooper.idleMainLooper();
            assertTrue(again.get().getSupportFragmentManager().findFragmentById(R.id.cl_content) instanceof VideoFragment);
            // Pause then resume, as on a brief leave of the screen, must still leave a native
            // video window set on the core.
            again.pause().resume();
            ShadowLooper.idleMainLooper();
            assertNotNull(service.get().getLC().getNativeVideoWindowId());
        }

        Intercom.Door other = intercom.door("YG-T02");
        // The second door's call is sent, but with a call already up the app answers 403, and the
        // ringing screen stays open.
        assertTrue(other.call("15500000003"));
        Backend.await(() -> other.lastAnswer == 403);
        assertFalse(ringing.isFinishing());

        // The door ending the call closes the ringing screen.
        door.hangUp();
        Backend.await(ringing::isFinishing);
    }

    @Test
    public void refusingTheRingingCallDeclinesIt() throws Exception {
        openPage("15500000004", true, "0");
        awaitRegistered("15500000004");
        Intercom.Door door = intercom.door("YG-T01");
        com.elvolio.supermarket.linephone.mylinephone.MainActivity ringing = ring(door, "15500000004");
        // Refusing finishes the screen at once; the door then records 603, the SIP decline answer.
        ringing.findViewById(R.id.tv_refuse).performClick();
        assertTrue(ringing.isFinishing());
        Backend.await(() -> door.lastAnswer == 603);
    }

    @Test
    public void ringingScreenShowsTheCallerPictureAndOpensTheDoor() throws Exception {
        openPage("15500000005", true, "0");
        awaitRegistered("15500000005");
        Intercom.Door door = intercom.door("YG-T01");
        com.elvolio.supermarket.linephone.mylinephone.MainActivity ringing = ring(door, "15500000005");
        ImageView picture = ringing.findViewById(R.id.network_image_view);
        // The caller's picture loads asynchronously, so its drawable is polled.
        Backend.await(() -> picture.getDrawable() != null);

        ringing.findViewById(R.id.tv_open_the_door).performClick();
        // Opening the door shows its outcome as a toast once the request has answered.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        String expected;
        try {
            // The expected toast is the server's own errmsg for the same request with the saved
            // open-door token; if that request or reading its answer fails, the app's failure text
            // is expected instead.
            expected = Backend.post(Constants.ZDY_OPENDOOR, "Accesstoken", PreferenceHelper.getValue("openDoortoken"),
                    "DoorDevId", door.number).get("errmsg").getAsString();
        } catch (RuntimeException | java.io.IOException noAnswer) {
            expected = "开门失败";
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringingScreenWithoutADoorNumberCannotOpen() {
        // A service with no start intent and a ringing screen with no extras, so no door number is
        // known.
        service = Robolectric.buildService(LinphoneMiniManager.class).create().startCommand(0, 1);
        com.elvolio.supermarket.linephone.mylinephone.MainActivity screen = Robolectric.buildActivity(
                com.elvolio.supermarket.linephone.mylinephone.MainActivity.class).setup().get();
        screen.findViewById(R.id.tv_open_the_door).performClick();
        assertEquals("无法获取到门口机号码", ShadowToast.getTextOfLatestToast());

        // with no call of its own, the screen's video check after a call's streams start finds nothing to check
        app.sendBroadcast(new Intent("ACTION_TIME_LIN_PHONE").putExtra("status", "StreamsRunning"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The screen stays open after the broadcast, since it has no call of its own to check.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void talkbackRowsPageCallsItsDoorWithVideoAndSpeakerAndHangsUp() throws Exception {
        HomePageActivity home = Backend.signIn("15500000006");
        View tab = home.findViewById(R.id.community_talkback_ll);
        RecyclerView rows = home.findViewById(R.id.community_door_rc);
        // The door rows' adapter is set only after the home page's data arrives, so it is polled
        // before use.
        Backend.await(() -> rows.getAdapter() != null);
        tab.performClick();
        // Row 0 is created and bound by hand, and a click on it starts the talkback page.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        Intent talkback = shadowOf(home).getNextStartedActivity();
        openPage(talkback, "15500000006");
        sipData("15500000006", true, "0");
        awaitRegistered("15500000006");
        // The door that the page calls is taken from the devnum query parameter of the started
        // page's url.
        String number = Uri.parse(talkback.getStringExtra("url")).getQueryParameter("devnum");
        Intercom.Door door = intercom.door(number);
        // a receiver registered after the screen's, before the call's states come, hears them after the screen
        List<String> heard = new CopyOnWriteArrayList<>();
        BroadcastReceiver after = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("status"));
            }
        };
        VideoActivity video;
        // Under the core's lock, the call starts and the extra receiver is registered before any
        // call state can be broadcast.
        synchronized (service.get().getLC()) {
            video = callFromPage(number);
            app.registerReceiver(after, new IntentFilter("ACTION_TIME_LIN_PHONE"), Context.RECEIVER_NOT_EXPORTED);
        }
        Backend.await(door::inCall);
        // Exactly one StreamsRunning so far, and the later receiver has heard it too.
        Backend.await(() -> broadcasts("ACTION_TIME_LIN_PHONE", "status", "StreamsRunning") == 1
                && heard.contains("StreamsRunning"));
        app.unregisterReceiver(after);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds on, the door has received exactly one update; a second StreamsRunning
        // broadcast is awaited after it.
        Backend.await(() -> door.updates == 1);
        Backend.await(() -> broadcasts("ACTION_TIME_LIN_PHONE", "status", "StreamsRunning") == 2);
        ShadowLooper.idleMainLooper();
        // Three more seconds pass, and the update count must still be 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("video was seen: no more updates", 1, door.updates);
        assertFalse(video.isFinishing());
        assertTrue(callStateReceiversNotExported());

        // a brief pause (a dialog, the notification shade) and back: the video window is set again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(video);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(video);
        assertNotNull(service.get().getLC().getNativeVideoWindowId());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        TextView speaker = video.findViewById(R.id.tv_envo);
        // The call starts on the speaker; each click toggles it and switches the label between
        // "听筒" and "免提".
        assertTrue(audio.isSpeakerphoneOn());
        speaker.performClick();
        assertEquals("听筒", speaker.getText().toString());
        assertFalse(audio.isSpeakerphoneOn());
        speaker.performClick();
        assertEquals("免提", speaker.getText().toString());
        assertTrue(audio.isSpeakerphoneOn());

        // tv_refuse on the video screen hangs up: the screen finishes and the door leaves the
        // call.
        video.findViewById(R.id.tv_refuse).performClick();
        assertTrue(video.isFinishing());
        Backend.await(() -> !door.inCall());
    }

    @Test
    public void busyDeclinedUnknownAndUnansweredDoorsEndTheCallAsTheCodeSays() throws Exception {
        openPage("15500000007", true, "0");
        awaitRegistered("15500000007");
        Intercom.Door door = intercom.door("YG-T01");
        // The cases: YG-T01 in use and YG-T02 switched off both show the busy toast with the
        // screen left open; the unknown "1009", and YG-T01 again, no longer in use but not
        // answering and ringing for only 300 ms, close the screen.
        door.inUse = true;
        intercom.door("YG-T02").off = true;
        String[] numbers = {"YG-T01", "YG-T02", "1009", "YG-T01"};
        boolean[] staysOpen = {true, true, false, false};
        for (int i = 0; i < numbers.length; i++) {
            // The last case frees YG-T01 but sets it to ring 300 ms without answering.
            if (i == 3) {
                door.inUse = false;
                door.answers = false;
                door.ringMs = 300;
            }
            // Cleared so the await sees only this call's toast.
            ShadowToast.reset();
            VideoActivity video = callFromPage(numbers[i]);
            if (staysOpen[i]) {
                Backend.await(() -> "当前门口机正处于忙线状态，请稍候重试。".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(numbers[i], video.isFinishing());
                // The app leaves this screen open, so the test closes it.
                video.finish();
            } else {
                Backend.await(video::isFinishing);
            }
            // Each call must be gone from the core before the next one starts.
            Backend.await(() -> service.get().getLC().getCurrentCall() == null);
        }
    }

    @Test
    public void consentSetsUpTheKeepAliveThatRestartsTheService() throws Exception {
        Backend.start();
        com.elvolio.supermarket.activity.SplashActivity splash =
                Robolectric.buildActivity(com.elvolio.supermarket.activity.SplashActivity.class).setup().get();
        ((androidx.fragment.app.DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog")).getView()
                .findViewById(R.id.tv_continue).performClick();
        // The consent click starts the service; it is built from that start intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LinphoneMiniManager.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(LinphoneMiniManager.class, start).create().startCommand(0, 1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A repeating alarm every 6 × 60 × 1000 = 360000 ms (6 min), aimed at the service.
        assertEquals(6 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(LinphoneMiniManager.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Drains the services started so far, so the next one read is the restart.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services Splash started
        }
        // A destroy without the stop flag must start the service again.
        service.destroy();
        assertEquals(LinphoneMiniManager.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With the flag set, a new start command with start id 2 leaves no keep-alive alarm
        // scheduled.
        LinphoneMiniManager.sShouldStopService = true;
        service = Robolectric.buildService(LinphoneMiniManager.class, start).create().startCommand(0, 2);
        LinphoneMiniManager.sShouldStopService = false;
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }
}
