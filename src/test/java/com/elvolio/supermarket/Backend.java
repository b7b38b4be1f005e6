/*
 * Test helpers around a replacement HTTP backend started at the app's base URL. They register and
 * sign in phone numbers through it, post forms to it with one shared OkHttp client, and can stall
 * or fail the app's plain-http requests by swapping the default ProxySelector. await is the common
 * wait: it polls a condition while draining the main looper, so answers posted there from OkHttp
 * threads take effect. signIn builds on register, which builds on start and post, and then drives
 * the real first-launch screens to the home page.
 */
package com.elvolio.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elvolio.supermarket.common.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.elvolio.supermarket.activity.HomePageActivity;
import com.elvolio.supermarket.activity.SplashActivity;
import com.elvolio.supermarket.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The replacement server for tests, and waiting for the app's answers, which OkHttp's threads post to the main looper. */
public final class Backend {

    /**
     * Shared by every post call, so repeated posts reuse one connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static BackendServer start() throws IOException {
        // register keeps the returned handle to read the SMS code the server recorded.
        return BackendServer.start(Constants.BASE_URL);
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Checked once before any wait, so a condition that is already true returns at once
        // without idling the looper.
        boolean met = condition.getAsBoolean();
        // At most 250 rounds of a 20 ms sleep, so about five seconds plus the time spent idling
        // and checking; after that the assertion fails with "timed out".
        for (int i = 0; i < 250 && !met; i++) {
            Thread.sleep(20);
            // Runs what other threads posted to the main looper, so their callbacks take effect
            // before the next check.
            ShadowLooper.idleMainLooper();
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /**
     * Until the returned selector is put back with ProxySelector.setDefault, the app's requests wait until release
     * is counted down, then fail as on a lost network if fail is set.
     */
    public static ProxySelector hold(CountDownLatch release, boolean fail) {
        // The selector in place now, returned so the caller can restore it; the override stays
        // global until then.
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only plain http URIs are held; any other scheme connects directly at once.
                if (uri.getScheme().equals("http")) {
                    try {
                        // Blocks the connecting thread until release reaches zero.
                        release.await();
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early; the flag is set again so the
                        // connecting code still sees it.
                        Thread.currentThread().interrupt();
                    }
                    if (fail) {
                        // With fail set, the request is routed through an HTTP proxy on a loopback
                        // address, and the failure to connect there fails the request.
                        return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
                    }
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return before;
    }

    /** Posts a form to the server and returns the JSON answer. */
    public static JsonObject post(String url, String... keysAndValues) throws IOException {
        // keysAndValues alternate name and value, e.g. ("phone", "1550") adds phone=1550; an odd
        // count throws on the missing last value.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Runs synchronously on the caller's thread; try-with-resources closes the response after
        // its body is read.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            // The body must be a JSON object; an array or a plain value makes getAsJsonObject
            // throw.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Registers phone with password, through an SMS code. */
    public static void register(String phone, String password) throws IOException {
        BackendServer server = start();
        // The auth-code request comes first, so the server holds a code for this phone that
        // smsSentTo can read for the register form.
        post(Constants.ZDY_AuthCode, "phone", phone);
        JsonObject reply = post(Constants.ZDY_REGISTER, "Phone", phone, "Password", password,
                "Authcode", server.smsSentTo(phone));
        assertEquals(0, reply.get("errcode").getAsInt());
    }

    /**
     * The signed-in app: registers phone, then goes the first launch's way (consent, guide) to LoginActivity,
     * signs in there and opens HomePageActivity with the intent LoginActivity starts.
     */
    public static HomePageActivity signIn(String phone) throws Exception {
        register(phone, "pw");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialog")).getView()
                .findViewById(R.id.tv_continue).performClick();
        // Lets the work posted by the consent click run, so the container holds the next fragment
        // before its button is looked up.
        ShadowLooper.idleMainLooper();
        splash.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView()
                .findViewById(R.id.btn_start).performClick();
        // LoginActivity is built from the intent that the splash screen started, so it gets the
        // same extras.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.login_image_state).performClick();
        ((TextView) login.findViewById(R.id.login_account)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password)).setText("pw");
        login.findViewById(R.id.login_bt).performClick();
        Intent[] home = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the one-element array keeps
        // the first non-null one for use after the lambda.
        await(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(HomePageActivity.class, home[0]).setup().get();
    }
}
