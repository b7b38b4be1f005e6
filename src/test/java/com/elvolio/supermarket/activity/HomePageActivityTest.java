/*
 * Exercises the main tab screen after a sign-in made through Backend against the test server. The
 * tests cover tab switching, the door dialog, token expiry, key sharing, the forced-update flow
 * and the stored call-account settings. signIn keeps the returned activity in home and waits until
 * the community tab's door list has an adapter, which tapDoor relies on. Most helpers read views
 * through Robolectric shadows: the resource a background was inflated from, the latest dialog, the
 * next started activity or service. @After republishes release 1, so the version 2 release
 * published by the update test does not carry over into later tests.
 */
package com.elvolio.supermarket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.fragment.CommunityFragment;
import com.elvolio.supermarket.fragment.HomePageFragment;
import com.elvolio.supermarket.fragment.MyFailyFragment;
import com.elvolio.supermarket.fragment.MyFragment;
import com.elvolio.supermarket.login.LoginActivity;
import com.elvolio.supermarket.net.Api;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.elvolio.supermarket.utils.UpdateService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import backend.AppRelease;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The main tab screen as sign-in opens it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomePageActivity home;

    /** Signs phone in and waits until the community tab has handed over its estate's doors. */
    private void signIn(String phone) throws Exception {
        // Backend.signIn returns the home screen it opened. The door list is looked up in the
        // community fragment's view, so that fragment must already exist at this point.
        home = Backend.signIn(phone);
        RecyclerView doors = community().getView().findViewById(R.id.community_door_rc);
        // Waits until the list has an adapter, taken as the sign that the estate's doors have been
        // handed over. Without this wait, tapDoor could find no rows to bind.
        Backend.await(() -> doors.getAdapter() != null);
    }

    private Fragment community() {
        // Linear scan of the fragments attached to the home screen; the first CommunityFragment is
        // returned, and having none fails the test.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no community tab");
    }

    @After
    public void currentRelease() {
        // Runs after every test, undoing the forced version 2 that
        // aNewerForcedVersionIsDownloadedAndHandedToTheInstaller publishes.
        AppRelease.publish(1, "首个版本", false);
    }

    private static int background(View view) {
        // Drawables are compared by the resource id the shadow records they were created from, so
        // no pixel comparison is needed.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private int color(int id) {
        return ((TextView) home.findViewById(id)).getCurrentTextColor();
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Opens the door dialog and taps the door at position. */
    private void tapDoor(int position) {
        home.findViewById(R.id.home_unlocking).performClick();
        RecyclerView doors = latestDialog().findViewById(R.id.door_open_recy);
        // Creates and binds a row by hand instead of waiting for layout, so any position the
        // adapter holds can be tapped at once; view type 0 is used for every row.
        RecyclerView.ViewHolder row = doors.getAdapter().createViewHolder(doors, 0);
        doors.getAdapter().bindViewHolder(row, position);
        // Clearing the toasts first means getTextOfLatestToast stays null until this tap shows
        // one, which the await in the tests relies on.
        ShadowToast.reset();
        row.itemView.performClick();
    }

    @Test
    public void bottomButtonsSwitchTheTabsAndTheirLooks() throws Exception {
        signIn("15100000101");
        ViewPager pager = home.findViewById(R.id.home_viewpage);
        assertEquals(4, pager.getAdapter().getCount());
        Class<?>[] tabs = {CommunityFragment.class, HomePageFragment.class, MyFailyFragment.class, MyFragment.class};
        for (Class<?> tab : tabs) {
            assertTrue(home.getSupportFragmentManager().getFragments().stream().anyMatch(tab::isInstance));
        }
        int[] buttons = {R.id.home_page, R.id.home_myfaily, R.id.home_community, R.id.home_my};
        int[] texts = {R.id.home_page_tx, R.id.home_myfaily_tx, R.id.home_community_tx, R.id.home_my_tx};
        int[] images = {R.id.home_page_image, R.id.home_myfaily_image, R.id.home_community_image, R.id.home_my_image};
        int[] on = {R.mipmap.home_image_t, R.mipmap.life_image_t, R.mipmap.community_image_t, R.mipmap.my_image_t};
        int[] off = {R.mipmap.home_image_f, R.mipmap.life_image_f, R.mipmap.community_image_f, R.mipmap.my_image_f};
        // Each index is chosen exactly once. After every click, only the chosen tab has red text
        // and its _t image, while the other three are grey with their _f image. For example,
        // chosen 2 clicks home_community, moves the pager to 2, and expects community_image_t
        // there and home_image_f, life_image_f and my_image_f elsewhere.
        for (int chosen : new int[]{2, 1, 3, 0}) {
            home.findViewById(buttons[chosen]).performClick();
            assertEquals(chosen, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                assertEquals(Color.parseColor(i == chosen ? "#E0383F" : "#999999"), color(texts[i]));
                assertEquals(i == chosen ? on[i] : off[i], background(home.findViewById(images[i])));
            }
        }
    }

    @Test
    public void oneTapOpensADoorAndAnExpiredTokenSendsToSignIn() throws Exception {
        signIn("15100000102");
        tapDoor(0);
        // Door 0 needs a server round trip, so the test waits for the toast to appear before
        // reading it.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("东门已开门", ShadowToast.getTextOfLatestToast());

        // an offline door is refused before any request
        tapDoor(2);
        // Door 2 is offline, so its toast is already there right after the click, with no await
        // and no request sent.
        assertEquals("当前设备已离线", ShadowToast.getTextOfLatestToast());

        // the same opening through the Retrofit interface
        JsonObject body = new JsonObject();
        // The request carries the token that sign-in stored under "zdj_token", the same one the
        // door dialog uses.
        body.addProperty("Accesstoken", PreferenceHelper.getValue("zdj_token"));
        body.addProperty("DoorDevId", "YG-D04");
        String answer = Api.getRetrofitInstance().openDoor(RequestBody.create(body.toString(),
                MediaType.parse("application/json; charset=utf-8"))).blockingFirst().string();
        JsonObject reply = JsonParser.parseString(answer).getAsJsonObject();
        // errcode 0 marks a successful opening, with the door's message in errmsg.
        assertEquals(0, reply.get("errcode").getAsInt());
        assertEquals("1栋单元门已开门", reply.get("errmsg").getAsString());

        // signing in again elsewhere ends this device's token
        Backend.post(Constants.ZDY_LOGIN, "phone", "15100000102", "password", "pw");
        tapDoor(0);
        // The expired-token reply finishes the home screen, so the test waits for that before
        // checking the toast and the next screen.
        Backend.await(home::isFinishing);
        assertEquals("token失效,请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next;
        // Skips started intents with no component, such as implicit ones, until the first explicit
        // start, which must be the sign-in screen.
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sharingAnEKeyGoesToWeChat() throws Exception {
        signIn("15100000103");
        home.findViewById(R.id.home_unlocking).performClick();
        Dialog doors = latestDialog();
        doors.findViewById(R.id.door_open_share).performClick();
        // The share button closes the door dialog, so the next latestDialog call returns the share
        // dialog.
        assertFalse(doors.isShowing());
        Dialog share = latestDialog();
        share.findViewById(R.id.share_three).performClick();
        // After share_three is selected, it gets share_t while share_one keeps share_f, and
        // share_three's time label turns white.
        assertEquals(R.mipmap.share_t, background(share.findViewById(R.id.share_three)));
        assertEquals(R.mipmap.share_f, background(share.findViewById(R.id.share_one)));
        assertEquals(Color.WHITE, ((TextView) share.findViewById(R.id.share_three_time)).getCurrentTextColor());

        // Clearing the log means the check below sees only what this click wrote.
        ShadowLog.clear();
        // The share button closes the dialog and sends the request through the sharing SDK. No
        // client app is installed in the test environment, so the SDK logs "sendReq failed" under
        // its tag, and the test takes that log line as proof the request was made.
        share.findViewById(R.id.share_bt).performClick();
        assertFalse(share.isShowing());
        // WeChat is not installed here, and its SDK says so
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
    }

    @Test
    public void aNewerForcedVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // A forced version 2 is published before sign-in, so the home screen's version check
        // already sees it.
        AppRelease.publish(2, "修复已知问题,优化开门速度", true);
        signIn("15100000104");
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // Registers the real service's binder, so a bindService call from the app to UpdateService
        // connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateService.class),
                service.onBind(null));
        // Advances two seconds of virtual time on the main looper, letting delayed work posted at
        // start run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        Dialog dialog = latestDialog();
        // The comma in the published notes shows as a line break in the dialog.
        assertEquals("修复已知问题\n优化开门速度", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // A forced update hides tv_next, leaving no way to skip the update.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_next).getVisibility());

        TextView update = dialog.findViewById(R.id.tv_update);
        update.performClick();
        // The button is disabled while the download runs.
        assertFalse(update.isEnabled());
        Intent download;
        do {
            download = shadowOf(app).getNextStartedService();
        } while (!download.getComponent().getClassName().equals(UpdateService.class.getName()));
        assertEquals(Constants.BASE_URL + "app/22duchao.apk", download.getStringExtra("FileSrc"));
        ShadowLooper.idleMainLooper();
        // Robolectric records started services without running them, so the captured intent is
        // handed to onStartCommand by hand.
        service.onStartCommand(download, 0, 1);
        // The button is enabled again and relabelled once the download completes.
        Backend.await(() -> update.getText().toString().equals("立即安装"));
        assertTrue(update.isEnabled());
        File apk = new File(app.getExternalFilesDir(null), "22duchao.apk");
        // The downloaded file is a zip whose version.txt holds "2", matching the published
        // version.
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("2", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }

        update.performClick();
        // The second click starts the installer: ACTION_VIEW with the package-archive type and a
        // FileProvider content URI for the downloaded file.
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.elvolio.supermarket.fileProvider/download/22duchao.apk", install.getData().toString());
    }

    @Test
    public void noDialogWithoutANewerVersion() throws Exception {
        signIn("15100000105");
        // Two seconds of virtual time, then 25 rounds of 20 ms real sleep plus an idle, about half
        // a second for background work to post back. After that, any dialog present must not be
        // the update dialog.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || dialog.findViewById(R.id.tv_update) == null);
    }

    @Test
    public void resumingSetsUpTheSipAccountFromTheSignIn() throws Exception {
        signIn("15100000106");
        // Sign-in stores the call account: the host is SERVER_HOST, the port comes from the
        // sip.port system property, the user id is the phone number, the password is 8 characters,
        // and openDoortoken equals zdj_token.
        assertEquals(Constants.SERVER_HOST, PreferenceHelper.getValue("sipIp"));
        assertEquals(System.getProperty("sip.port"), PreferenceHelper.getValue("sipPort"));
        assertEquals("15100000106", PreferenceHelper.getValue("suerId"));
        assertEquals(8, PreferenceHelper.getValue("password").length());
        assertEquals(PreferenceHelper.getValue("zdj_token"), PreferenceHelper.getValue("openDoortoken"));
        // Two more seconds of virtual time must not finish the screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(home.isFinishing());
    }
}
