/*
 * Drives RegisterActivity in its two modes, registering and resetting a password, against the
 * server returned by Backend.start. A test opens the screen, asks for a code and reads the code
 * the server recorded as sent by SMS. It then submits the code and a password and waits for the
 * toast. Results are confirmed by signing in directly against ZDY_LOGIN through Backend.post.
 */
package com.elvolio.supermarket.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.R;
import com.elvolio.supermarket.common.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Kept so sendCode can read which code the server sent to a phone.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    private RegisterActivity open(boolean register) {
        // The isState extra picks the mode: true shows the register title, false the
        // password-reset title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("isState", register);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code for phone and returns what the SMS brought. */
    private String sendCode(RegisterActivity activity, String phone) throws Exception {
        type(activity, R.id.register_account, phone);
        activity.findViewById(R.id.register_send_code).performClick();
        // Waits both for the server to record an SMS and for the send button to turn disabled. At
        // that point the code exists and the screen has handled the answer.
        Backend.await(() -> server.smsSentTo(phone) != null
                && !activity.findViewById(R.id.register_send_code).isEnabled());
        return server.smsSentTo(phone);
    }

    private static void submit(RegisterActivity activity, String code, String password) throws Exception {
        type(activity, R.id.register_code, code);
        type(activity, R.id.register_password, password);
        ShadowToast.reset();
        activity.findViewById(R.id.register_bt).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        RegisterActivity activity = open(true);
        assertEquals("注册", ((TextView) activity.findViewById(R.id.head_name)).getText().toString());
        String code = sendCode(activity, "13800000001");
        submit(activity, code, "secret1");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Signing in with the new password returns errcode 0, which shows the account now exists.
        assertEquals(0, Backend.post(Constants.ZDY_LOGIN, "phone", "13800000001", "password", "secret1").get("errcode").getAsInt());
    }

    @Test
    public void wrongCodeIsRefusedFirstByTheScreenThenByTheServer() throws Exception {
        RegisterActivity activity = open(true);
        String code = sendCode(activity, "13800000002");
        // Picks a six-digit code that is sure to differ from the one sent: 111111 if the real code
        // is 000000, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        submit(activity, wrong, "secret2");
        assertEquals("验证码不正确,请重新输入", ShadowToast.getTextOfLatestToast());
        // The same wrong code sent a second time gets the server's message instead of the
        // screen's, so the screen's own check covers only the first attempt.
        submit(activity, wrong, "secret2");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        Backend.register("13800000003", "old");
        RegisterActivity activity = open(false);
        assertEquals("修改密码", ((TextView) activity.findViewById(R.id.head_name)).getText().toString());
        String code = sendCode(activity, "13800000003");
        submit(activity, code, "new");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the reset the old password is refused and the new one is accepted.
        assertEquals("密码错误", Backend.post(Constants.ZDY_LOGIN, "phone", "13800000003", "password", "old").get("errmsg").getAsString());
        assertEquals(0, Backend.post(Constants.ZDY_LOGIN, "phone", "13800000003", "password", "new").get("errcode").getAsInt());
    }
}
