/*
 * Checks LoginActivity as reached from SplashActivity with no tokens stored: signing in, the
 * checks that refuse a sign-in, the two agreement links and the toolbar's register action. setUp
 * starts the backend, marks first launch and the guide as done, builds the splash and follows its
 * intent into LoginActivity, so every test starts on that screen. signIn fills the form, clicks
 * the button and waits for a fresh toast, which each assertion then reads.
 */
package com.elvolio.supermarket.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.activity.HomePageActivity;
import com.elvolio.supermarket.activity.SplashActivity;
import com.elvolio.supermarket.activity.WebActivity;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Built in setUp from the very intent SplashActivity started, so it carries whatever extras
     * the splash added.
     */
    private LoginActivity activity;

    /** Opens LoginActivity as SplashActivity does on a later launch with no tokens stored. */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // With both flags set and no tokens stored, the splash must start LoginActivity, as the
        // assertion two lines down requires. commit writes the flags synchronously, before the
        // splash reads them.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putBoolean("first_launch", true).putBoolean("has_guide", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void signIn(boolean tickAgreement, String phone, String password) throws Exception {
        if (tickAgreement) {
            // The agreement image toggles, so passing false leaves it as the previous call left
            // it. The refusal test depends on this.
            activity.findViewById(R.id.login_image_state).performClick();
        }
        ((TextView) activity.findViewById(R.id.login_account)).setText(phone);
        ((TextView) activity.findViewById(R.id.login_password)).setText(password);
        // Clearing earlier toasts lets the wait below end only on a toast raised by this click.
        ShadowToast.reset();
        activity.findViewById(R.id.login_bt).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void signsInToBothPlatformsAndOpensHome() throws Exception {
        Backend.register("13900000001", "pw1");
        // a build that is not debuggable logs no request or answer bodies
        List<String> logged = new ArrayList<>();
        // Collects every message the OkHttp client logger publishes during the sign-in. It is
        // removed in the finally block, so later tests do not inherit the handler.
        java.util.logging.Handler log = new java.util.logging.Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        Logger okhttp = Logger.getLogger("okhttp3.OkHttpClient");
        okhttp.addHandler(log);
        try {
            signIn(true, "13900000001", "pw1");
        } finally {
            okhttp.removeHandler(log);
        }
        // The collected messages are the failure text, so a failing run shows what was logged. Any
        // line holding the password or the word token fails the test.
        assertFalse(logged.toString(), logged.stream().anyMatch(line -> line.contains("pw1") || line.contains("token")));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HomePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("13900000001", PreferenceHelper.getValue("phone"));
        // A successful sign-in stores the phone number, one token for each platform, and the
        // community's id and name.
        assertEquals(36, PreferenceHelper.getValue("zdj_token").length());
        assertEquals(36, PreferenceHelper.getValue("supermarketToken").length());
        assertEquals(1, PreferenceHelper.getIntValue("comm_id"));
        assertEquals("阳光花园", PreferenceHelper.getValue("comm_name"));
    }

    @Test
    public void refusesWithoutAgreementBlankAccountOrWrongPassword() throws Exception {
        Backend.register("13900000002", "pw2");
        signIn(false, "13900000002", "pw2");
        assertEquals("请勾选用户隐私协议", ShadowToast.getTextOfLatestToast());
        // A whitespace-only account counts as blank and is refused before any request is made.
        signIn(true, "  ", "pw2");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // This call passes false, but the agreement is still ticked from the previous call, so the
        // refusal comes from the wrong password alone.
        signIn(false, "13900000002", "wrong");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // None of the three attempts starts an activity or stores a token.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", PreferenceHelper.getValue("zdj_token"));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        TextView agreement = activity.findViewById(R.id.login_agreement);
        // The agreement text holds exactly two clickable spans: the user agreement first and the
        // privacy policy second. Each is fired by calling onClick directly with the text view.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constants.BASE_URL + "dcweb/userAgreement.html", page.getStringExtra("url"));
        links[1].onClick(agreement);
        assertEquals(Constants.BASE_URL + "dcweb/dcPrivacyPolicy.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void toolbarMenuOpensAccountInput() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_top_view);
        assertEquals(activity.getString(R.string.login), toolbar.getTitle().toString());
        // Fires the menu item as if it were tapped; the register entry opens AccountInputActivity
        // with mode 1.
        toolbar.getMenu().performIdentifierAction(R.id.action_login_reg_onclick, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("mode", 0));
    }
}
