/*
 * Tests the device web screen, which loads Device.html and talks to the page through the "android"
 * JavaScript interface and through javascript calls it evaluates. open starts Backend, launches
 * the screen with the page URL as "clientId", and fires onPageFinished by hand, since the shadow
 * WebView loads nothing. close destroys the screen unless a test already did. The static helpers
 * wifi, js and pairingsDone are shared with ProductActivityTest. Pairing tests use PairingDevice,
 * whose loopback socket answers each datagram with its MAC and records what it heard.
 */
package com.elvolio.supermarket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.common.Constants;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmartCustomerActivityTest {

    private static final String PAGE = Constants.BASE_URL + "zdk/Device.html";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SmartCustomerActivity> controller;
    private SmartCustomerActivity activity;

    @Before
    public void open() throws Exception {
        Backend.start();
        controller = Robolectric.buildActivity(SmartCustomerActivity.class,
                new Intent(app, SmartCustomerActivity.class).putExtra("clientId", PAGE)).setup();
        activity = controller.get();
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        // The shadow WebView never reports a finished load itself, so the client's callback is
        // invoked here with the page URL.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, PAGE);
    }

    @After
    public void close() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Connects the phone to a network (null: none) and sends the broadcast Android sends. */
    static void wifi(String ssid, String bssid, int frequency) {
        // A fresh WifiInfo; with a null ssid it stays at its unconnected defaults, which the
        // screen reports as no network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID(bssid);
            shadowOf(info).setFrequency(frequency);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Setting the connection info alone notifies nobody, so the broadcast is sent, and the
        // looper is idled so receivers run before the caller checks the page.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
    }

    static String js(WebView webView) {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // A null (nothing evaluated yet) becomes "", so callers can use equals and startsWith
        // without null checks.
        return js == null ? "" : js;
    }

    /** Waits for the pairing tasks started so far, then runs what they post to the main thread. */
    static void pairingsDone() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Tasks on AsyncTask.SERIAL_EXECUTOR run one at a time in submission order, so this
        // countdown runs only after the tasks queued before it. The 10 s cap fails the test
        // instead of hanging, and the idle then runs what those tasks posted to the main thread.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    private SmartCustomerActivity.DcloudJs bridge() {
        return (SmartCustomerActivity.DcloudJs) shadowOf(activity.webView).getJavascriptInterface("android");
    }

    @Test
    public void wifiReachesThePageAndALostNetworkEmptiesIt() {
        wifi("Home", "aa:bb:cc:dd:ee:01", 2437);
        assertEquals("javascript:updateWifiInfo(\"Home\",\"aa:bb:cc:dd:ee:01\")", js(activity.webView));

        wifi(null, null, 0);
        // Losing the network empties both values in the page and shows a toast.
        assertEquals("javascript:updateWifiInfo(\"\",\"\")", js(activity.webView));
        assertEquals("WIFI断开或改变了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectDeviceChecksComeFirst() {
        // The checks run in this order: an empty devType, then a 7-character password (the
        // 8-character one passes), then no Wi-Fi. Next comes a 5180 MHz network for devType "1",
        // and last devType "2", which is neither "0" nor "1". Each case leaves its own toast.
        bridge().connectDevice("12345678", "1", "");
        ShadowLooper.idleMainLooper();
        assertEquals("devType is Empty!", ShadowToast.getTextOfLatestToast());
        bridge().connectDevice("1234567", "1", "0");
        ShadowLooper.idleMainLooper();
        assertEquals("请检查您输入的wifi密码", ShadowToast.getTextOfLatestToast());
        bridge().connectDevice("12345678", "1", "0");
        ShadowLooper.idleMainLooper();
        assertEquals("请先连接wifi", ShadowToast.getTextOfLatestToast());

        wifi("Home5G", "aa:bb:cc:dd:ee:05", 5180);
        bridge().connectDevice("12345678", "1", "1");
        ShadowLooper.idleMainLooper();
        assertEquals("设备不支持5G Wifi", ShadowToast.getTextOfLatestToast());

        wifi("Home", "aa:bb:cc:dd:ee:01", 2437);
        bridge().connectDevice("12345678", "1", "2");
        ShadowLooper.idleMainLooper();
        assertEquals("devType is Error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void espTouchReportsTheDeviceThatAnswers() throws Exception {
        wifi("Home", "aa:bb:cc:dd:ee:01", 2437);
        try (PairingDevice device = new PairingDevice("18fe34a1b2c3")) {
            // The password's surrounding spaces are trimmed. devType "0" sends the ssid, bssid and
            // password on separate lines, which the device records in heard.
            bridge().connectDevice(" secret123 ", "1", "0");
            Backend.await(() -> js(activity.webView).startsWith("javascript:connectInfo"));
            // connectInfo carries the MAC the device answered with and the address it answered
            // from, here the loopback address.
            assertEquals("javascript:connectInfo(\"18fe34a1b2c3\",\"127.0.0.1\")", js(activity.webView));
            assertEquals("Home\naa:bb:cc:dd:ee:01\nsecret123", device.heard);

            // leaving while a pairing runs: its outcome reaches no page
            bridge().connectDevice("secret123", "1", "0");
            controller.pause().stop().destroy();
            pairingsDone();
        }
    }

    @Test
    public void espTouchWithoutADeviceFails() throws Exception {
        wifi("Home", "aa:bb:cc:dd:ee:01", 2437);
        PairingDevice.none();
        // No socket listens on the pairing address, so devType "0" ends in connectFailed() in the
        // page.
        bridge().connectDevice("secret123", "", "0");
        Backend.await(() -> "javascript:connectFailed()".equals(js(activity.webView)));
    }

    @Test
    public void smartLinkReportsTheDeviceThatLinks() throws Exception {
        wifi("Home", "aa:bb:cc:dd:ee:01", 2437);
        try (PairingDevice device = new PairingDevice("accf23000001")) {
            bridge().connectDevice("secret123", "1", "1");
            Backend.await(() -> js(activity.webView).startsWith("javascript:connectInfo"));
            assertEquals("javascript:connectInfo(\"accf23000001\",\"127.0.0.1\")", js(activity.webView));
            // devType "1" sends only the ssid and password, with no bssid line.
            assertEquals("Home\nsecret123", device.heard);
        }
    }

    @Test
    public void scannedCodeReachesThePage() {
        bridge().requestQRcode();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceAddScanActivity.class.getName(), scan.getComponent().getClassName());

        // A cancelled scan (code 0, no data) evaluates nothing, so js still returns "".
        shadowOf(activity).receiveResult(scan, 0, null);
        ShadowLooper.idleMainLooper();
        assertEquals("", js(activity.webView));
        // A 1001 result with "uid" reaches the page trimmed of surrounding spaces.
        shadowOf(activity).receiveResult(scan, 1001, new Intent().putExtra("uid", " dev-42 "));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:receiveQRcode(\"dev-42\")", js(activity.webView));
    }

    /** Posts an event to the estate's push server as a door would; returns how many sockets it reached. */
    private static int report(String door) throws Exception {
        // The push server answers with a JSON object whose "result" is the number of sockets the
        // event was sent to.
        JsonObject answer = Backend.post(Constants.BASE_URL + "hotel/event", "type", "door", "door", door);
        return answer.get("result").getAsInt();
    }

    @Test
    public void pushesReachThePageAlsoAfterAPause() throws Exception {
        // The socket must exist before an event is reported, or the report reaches nothing.
        Backend.await(() -> activity.mWebSocket != null);
        assertTrue(report("east") >= 1);
        Backend.await(() -> js(activity.webView).startsWith("javascript:WebSocketzhiduoyun"));
        // The event JSON arrives inside a JS string argument, so its quotes appear escaped as
        // backslash-quote.
        assertTrue(js(activity.webView), js(activity.webView).contains("\\\"door\\\":\\\"east\\\""));

        // Holds the socket from before the pause; after resume the screen must hold a different
        // one before west is reported.
        WebSocketOf old = new WebSocketOf(activity);
        controller.pause().resume();
        Backend.await(() -> activity.mWebSocket != old.socket);
        assertTrue(report("west") >= 1);
        Backend.await(() -> js(activity.webView).contains("west"));
    }

    /**
     * Snapshot of the screen's socket reference at construction, for comparison inside the await
     * lambda.
     */
    private static final class WebSocketOf {
        final Object socket;

        WebSocketOf(SmartCustomerActivity activity) {
            socket = activity.mWebSocket;
        }
    }

    @Test
    public void backGoesBackInThePagesAndLeavesFromTheDevicePage() {
        WebView web = activity.webView;
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).pushEntryToHistory(Constants.BASE_URL + "zdk/Detail.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // Device.html is the page the screen opened with, so back from it finishes the screen
        // instead of going back.
        shadowOf(web).pushEntryToHistory(PAGE);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageBackCloses() {
        // The page's own back call finishes the screen directly.
        bridge().back();
        assertTrue(activity.isFinishing());

        // leaving before the page has loaded
        Robolectric.buildActivity(SmartCustomerActivity.class,
                new Intent(app, SmartCustomerActivity.class).putExtra("clientId", PAGE)).setup().pause().stop().destroy();
    }
}
