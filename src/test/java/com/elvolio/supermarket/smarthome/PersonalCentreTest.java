/*
 * Checks HomeActivity's personal-centre tab. personalTab signs a phone in through
 * HomePageTest.enterSmartHome, sets up HomeActivity, keeps its controller for teardown and taps
 * the personal tab. The tests cover the header's names and blurred avatar, the menu routes (read
 * from the AlertDialog message each route shows), and logout. They also cover the update check
 * against the server that Backend starts and AppRelease publishes to, a fresh
 * PersonalCenterFragment for a new HomeActivity, and home invitations sent through StandInCloud.
 */
package com.elvolio.supermarket.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.AssociationActivity;
import com.elvolio.supermarket.activity.HomeActivity;
import com.elvolio.supermarket.activity.PersonalInfoActivity;
import com.elvolio.supermarket.fragment.PersonalCenterFragment;
import com.elvolio.supermarket.login.LoginActivity;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.AppRelease;

/** HomeActivity's personal-centre tab (PersonalCenterFragment) on the SDK stand-in and the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    /**
     * Set by personalTab, which every test calls, so close always has a controller to destroy.
     */
    private ActivityController<HomeActivity> opened;

    @After
    public void close() {
        opened.pause().stop().destroy();
    }

    private HomeActivity personalTab(String phone) {
        Intent intent = HomePageTest.enterSmartHome(phone);
        opened = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Lets the home loads answer before the tab is switched.
        ShadowLooper.idleMainLooper();
        HomeActivity activity = opened.get();
        activity.findViewById(R.id.home_tab_personal).performClick();
        return activity;
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String routeAfterClick(HomeActivity activity, int id) {
        // Clears earlier dialogs, so a click that shows none returns null instead of a stale
        // message.
        ShadowAlertDialog.reset();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog route = ShadowAlertDialog.getLatestAlertDialog();
        return route == null ? null : shadowOf(route).getMessage().toString();
    }

    @Test
    public void headerShowsTheNamesOrPromptsAndTheBlurredAvatar() throws Exception {
        File picture = File.createTempFile("head", ".png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The single blue pixel gives the blur something to spread; an all-red image would look
        // the same after blurring.
        red.setPixel(0, 0, Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HomeActivity activity = personalTab("15900000301");
        // With no nickname set, the user-name row shows the phone and the nickname row shows the
        // prompt.
        assertEquals("15900000301", text(activity, R.id.tv_username));
        assertEquals(activity.getString(R.string.click_set_neekname), text(activity, R.id.tv_nickname));

        TuyaHomeSdk.getUserInstance().getUser().setNickName("小红");
        TuyaHomeSdk.getUserInstance().getUser().setHeadPic("file://" + picture.getAbsolutePath());
        // The SDK user's new nickname and head picture appear only after a pause and resume.
        opened.pause().resume();
        assertEquals("小红", text(activity, R.id.tv_nickname));
        ImageView head = activity.findViewById(R.id.iv_head_photo);
        // Picasso batches its answers on its own looper after a delay of the (paused) clock
        for (int i = 0; i < 250 && !(head.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // the blur spreads the blue corner into its red neighbours
        assertTrue(((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(1, 1) != Color.RED);
    }

    @Test
    public void menuOpensHelpFamilyMessagesProfileAndLinkedDevices() {
        HomeActivity activity = personalTab("15900000302");
        // Each route is identified by the message of the dialog it shows.
        assertEquals("helpCenter", routeAfterClick(activity, R.id.rl_question));
        assertEquals("family_manage", routeAfterClick(activity, R.id.rl_home));
        assertEquals("messageCenter", routeAfterClick(activity, R.id.rl_message));

        activity.findViewById(R.id.rl_edit_person).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_device_linked).performClick();
        assertEquals(AssociationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the help centre opens only once its domain query has answered
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // After logout, the help-centre row shows no route dialog.
        assertNull(routeAfterClick(activity, R.id.rl_question));
    }

    @Test
    public void logoutShowsLoadingEndsTheSessionAndOpensSignIn() {
        HomeActivity activity = personalTab("15900000303");
        activity.findViewById(R.id.btn_logout).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The progress dialog shows at once, before the looper runs the logout.
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        ShadowLooper.idleMainLooper();
        // Once the callbacks run, the SDK has no user and sign-in starts.
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateOffersTheServersNewerReleaseOnly() throws Exception {
        // Starts the replacement server that the update check asks.
        Backend.start();
        HomeActivity activity = personalTab("15900000304");
        // Resets toasts, so await waits for this click's toast and not an earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.rl_update).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Already the newest version", ShadowToast.getTextOfLatestToast());

        // Release 2 is newer, and its comma-separated notes come back one per line in the offer.
        AppRelease.publish(2, "修复问题,新功能", false);
        try {
            ShadowAlertDialog.reset();
            activity.findViewById(R.id.rl_update).performClick();
            Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复问题\n新功能", shadowOf(offer).getMessage().toString());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent download = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // The positive button opens the download URL in a VIEW intent.
            assertTrue(download.getDataString().endsWith("app/22duchao.apk"));
        } finally {
            // Republishes release 1 even when an assertion fails, so later tests see no newer
            // release.
            AppRelease.publish(1, "首个版本", false);
        }
    }

    @Test
    public void aFinishedHomeActivityLeavesNoPersonalCentreBehind() {
        personalTab("15900000306");
        Fragment shown = PersonalCenterFragment.newInstance();
        // Destroys the first HomeActivity before opening a second one for the same phone.
        opened.pause().stop().destroy();
        personalTab("15900000306");
        // newInstance must not return the earlier fragment once its activity is gone.
        assertNotSame(shown, PersonalCenterFragment.newInstance());
    }

    @Test
    public void homeInvitationIsAcceptedOrRejectedThroughTheSdk() {
        HomeActivity activity = personalTab("15900000305");
        // Both homes belong to another phone, so only an accepted invitation adds one to this
        // user's list.
        HomeBean accepted = StandInCloud.addHome("15900009305", "朋友家");
        HomeBean rejected = StandInCloud.addHome("15900009305", "邻居家");

        StandInCloud.invite("15900000305", accepted);
        // The invitation reaches the app through the main looper and shows a dialog naming the
        // home.
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.demo_family_invitation_message, "朋友家"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        StandInCloud.invite("15900000305", rejected);
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button rejects the second invitation.
        ShadowLooper.idleMainLooper();

        // A raw one-element array lets the callback hand the list out.
        List<HomeBean>[] homes = new List[1];
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {
                homes[0] = list;
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        ShadowLooper.idleMainLooper();
        assertNotNull(homes[0]);
        // The accepted home is in the list; the rejected one is not.
        assertTrue(homes[0].contains(accepted));
        assertFalse(homes[0].contains(rejected));
    }
}
