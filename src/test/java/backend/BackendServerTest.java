/*
 * Each test drives the server through Backend.post with the app's endpoint constants and checks
 * the errmsg field of the JSON reply. The tests read or change server state directly, such as sent
 * codes and the code table, to force cases a client can't reach.
 */
package backend;

import static org.junit.Assert.assertEquals;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.common.Constants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The replacement server's account rules, asked over HTTP as the app asks them (in the app's sandbox, which holds the server). */
@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    /**
     * Only valid for replies that carry a string errmsg.
     */
    private static String errmsg(JsonObject reply) {
        return reply.get("errmsg").getAsString();
    }

    @Test
    public void codesMustBeTheLastOneSentAndStillValid() throws Exception {
        BackendServer server = Backend.start();
        // A three-digit number is refused, and a registration is refused before any code was ever
        // requested for that phone.
        assertEquals("请输入正确的手机号", errmsg(Backend.post(Constants.ZDY_AuthCode, "phone", "123")));
        assertEquals("请先获取验证码", errmsg(Backend.post(Constants.ZDY_REGISTER, "Phone", "13700000001", "Password", "p", "Authcode", "123456")));
        Backend.post(Constants.ZDY_AuthCode, "phone", "13700000001");
        String first = server.smsSentTo("13700000001");
        Backend.post(Constants.ZDY_AuthCode, "phone", "13700000001");
        String second = server.smsSentTo("13700000001");
        // Two requests may yield the same code, so the check that an older code is refused runs
        // only when they differ.
        if (!first.equals(second)) {
            assertEquals("验证码错误", errmsg(Backend.post(Constants.ZDY_REGISTER, "Phone", "13700000001", "Password", "p", "Authcode", first)));
        }
        // Backdates the latest code one millisecond past CODE_LIFETIME_MS, so it has just expired.
        server.codes.put("13700000001", new BackendServer.SmsCode(second, System.currentTimeMillis() - BackendServer.CODE_LIFETIME_MS - 1));
        assertEquals("验证码已过期", errmsg(Backend.post(Constants.ZDY_REGISTER, "Phone", "13700000001", "Password", "p", "Authcode", second)));
    }

    @Test
    public void phonesRegisterOnceAndSignInOnlyWithTheirPassword() throws Exception {
        Backend.register("13700000002", "right");
        Backend.post(Constants.ZDY_AuthCode, "phone", "13700000002");
        assertEquals("该手机号已注册", errmsg(Backend.post(Constants.ZDY_REGISTER, "Phone", "13700000002", "Password", "x",
                "Authcode", Backend.start().smsSentTo("13700000002"))));
        assertEquals("密码错误", errmsg(Backend.post(Constants.ZDY_LOGIN, "phone", "13700000002", "password", "wrong")));
        assertEquals("账号不存在", errmsg(Backend.post(Constants.ZDY_LOGIN, "phone", "13700000009", "password", "right")));
        // This login endpoint reports an unknown number through status 400, not through errmsg.
        assertEquals(400, Backend.post(Constants.SUPERMARKET_LOGIN, "phone", "13700000009").get("status").getAsInt());
        // A fresh code is requested first, so the forgot-password call fails on the unregistered
        // number rather than on a missing code.
        Backend.post(Constants.ZDY_AuthCode, "phone", "13700000009");
        assertEquals("该手机号未注册", errmsg(Backend.post(Constants.ZDY_FORGET, "Phone", "13700000009", "Password", "x",
                "Authcode", Backend.start().smsSentTo("13700000009"))));
    }
}
