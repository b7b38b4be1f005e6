package com.elvolio.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvolio.supermarket.common.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The replacement server for tests, and waiting for the app's answers, which OkHttp's threads post to the main looper. */
public final class Backend {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static BackendServer start() throws IOException {
        return BackendServer.start(Constants.BASE_URL);
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Posts a form to the server and returns the JSON answer. */
    public static JsonObject post(String url, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Registers phone with password, through an SMS code. */
    public static void register(String phone, String password) throws IOException {
        BackendServer server = start();
        post(Constants.ZDY_AuthCode, "phone", phone);
        JsonObject reply = post(Constants.ZDY_REGISTER, "Phone", phone, "Password", password,
                "Authcode", server.smsSentTo(phone));
        assertEquals(0, reply.get("errcode").getAsInt());
    }
}
