/*
 * Drives the smart-home profile screen and the personal-centre presenter under Robolectric, each
 * test first signing in through HomePageTest.enterSmartHome with its own phone number. The tests
 * click rows on PersonalInfoActivity, answer the dialog that appears, and idle the main looper so
 * callbacks posted to it run before assertions read the views. Results are checked in three
 * places: the screen's text views, the SDK user from TuyaHomeSdk.getUserInstance(), and the static
 * Constant fields. That user and those fields are static state shared across tests, so each
 * assertion reads only values its own test has just set.
 */
package com.elvolio.supermarket.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.PersonalInfoActivity;
import com.elvolio.supermarket.login.LoginActivity;
import com.elvolio.supermarket.presenter.PersonalCenterFragmentPresenter;
import com.elvolio.supermarket.presenter.PersonalInfoPresenter;
import com.elvolio.supermarket.utils.Constant;
import com.elvolio.supermarket.view.IPersonalCenterView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The smart-home profile (PersonalInfoActivity) and the personal centre's presenter on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Enters the smart home with the given phone before the activity is built, so the screen is
     * created with that user already signed in; setup() takes the activity through create, start
     * and resume.
     */
    private static PersonalInfoActivity profile(String phone) {
        HomePageTest.enterSmartHome(phone);
        return Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    /**
     * Opens the nickname dialog, types the name into its android.R.id.input field and confirms it.
     * The dialog is found as the latest AlertDialog, so the row click must show it synchronously.
     * Idling the main looper lets the rename result reach both the nickname view and the SDK user
     * before the caller asserts.
     */
    private static void rename(PersonalInfoActivity activity, String name) {
        activity.findViewById(R.id.rl_renickname).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.input)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileShowsThePhoneAndRenamesTheUser() {
        PersonalInfoActivity activity = profile("15600000201");
        // The phone used to sign in is what tv_phone shows.
        assertEquals("15600000201", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        rename(activity, "小明");
        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_renickname)).getText().toString());
        // A rename updates both the screen and the SDK user's nickname.
        assertEquals("小明", TuyaHomeSdk.getUserInstance().getUser().getNickName());

        // A name of a single space is refused as empty: the shown nickname keeps its earlier value
        // and a toast reads "nickname is empty".
        rename(activity, " ");
        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_renickname)).getText().toString());
        assertEquals("nickname is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarComesFromTheDevicesPictures() {
        PersonalInfoActivity activity = profile("15600000202");
        // The head-picture row shows a choice dialog; item 0 is the choice that starts an
        // ACTION_PICK for a result.
        activity.findViewById(R.id.ll_change_head).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A cancelled pick with no data leaves the head picture at the empty string a fresh user
        // has.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("", TuyaHomeSdk.getUserInstance().getUser().getHeadPic());

        // On RESULT_OK the picked URI's string is stored as both the SDK user's head picture and
        // Constant.headPic.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowLooper.idleMainLooper();
        assertEquals("content://media/1", TuyaHomeSdk.getUserInstance().getUser().getHeadPic());
        assertEquals("content://media/1", Constant.headPic);
    }

    @Test
    public void resetPasswordOpensTheAccountsResetPage() {
        PersonalInfoActivity activity = profile("15600000203");
        activity.findViewById(R.id.rl_reset_login_pwd).performClick();
        // The reset-password row only shows a dialog, whose message text is "reset_password".
        assertEquals("reset_password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void personalCentreShowsTheNamesAndSignsOut() {
        HomePageTest.enterSmartHome("15600000204");
        // The profile activity here only hosts the presenter; it is the context from which logout
        // starts LoginActivity.
        Activity host = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The view callbacks write into this array: index 0 receives the user name and index 1 the
        // nickname.
        String[] shown = new String[2];
        PersonalCenterFragmentPresenter presenter = new PersonalCenterFragmentPresenter(host, new IPersonalCenterView() {
            public void setUserName(String name) {
                shown[0] = name;
            }

            public void setNickName(String nickName) {
                shown[1] = nickName;
            }
        });
        // For a user who was never renamed, setPersonalInfo reports the phone as the user name and
        // an empty nickname.
        presenter.setPersonalInfo();
        assertEquals("15600000204", shown[0]);
        assertEquals("", shown[1]);

        // Setting a nonzero home id first shows that logout resets Constant.HOME_ID to 0.
        Constant.HOME_ID = 42;
        presenter.logout();
        // Logout finishes through a posted callback, so the looper must run before the user is
        // checked to be null.
        ShadowLooper.idleMainLooper();
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
        assertEquals(0, Constant.HOME_ID);
        // The next activity started from the host is the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
