/*
 * Tests the product web screen, which talks to Product.html through the "android" JavaScript
 * interface and through javascript calls it evaluates in the page. open posts a sticky CommandBean
 * before launching, so the screen receives it when it subscribes. It then loads the page given as
 * "clientId" and checks that the manifest resolves the activity. close removes sticky events and
 * destroys the screen unless a test already did. The js, wifi and pairingsDone helpers come from
 * SmartCustomerActivityTest, and pairing uses PairingDevice's loopback socket, which answers each
 * datagram with its MAC.
 */
package com.elvolio.supermarket.activity;

import static com.elvolio.supermarket.activity.SmartCustomerActivityTest.js;
import static com.elvolio.supermarket.activity.SmartCustomerActivityTest.pairingsDone;
import static com.elvolio.supermarket.activity.SmartCustomerActivityTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.elvolio.supermarket.Backend;
import com.elvolio.supermarket.bean.CommandBean;
import com.elvolio.supermarket.common.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {

    private static final String PAGE = Constants.BASE_URL + "zdk/Product.html";

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ProductActivity> controller;
    private ProductActivity activity;

    @Before
    public void open() {
        // The event is sticky, so it is delivered when the screen subscribes, even though it was
        // posted before the screen existed.
        EventBus.getDefault().postSticky(new CommandBean("{\"cmd\":\"open\",\"door\":3}"));
        Intent intent = new Intent(app, ProductActivity.class).putExtra("clientId", PAGE);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        controller = Robolectric.buildActivity(ProductActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        // The screen must have loaded exactly the "clientId" URL.
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @After
    public void close() {
        EventBus.getDefault().removeAllStickyEvents();
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private ProductActivity.DcloudJs bridge() {
        return (ProductActivity.DcloudJs) shadowOf(activity.webView).getJavascriptInterface("android");
    }

    @Test
    public void commandsReachThePageAsJsonOrText() {
        // A JSON command reaches the page as an object literal, while plain text is passed as a
        // quoted JS string.
        assertEquals("javascript:onReceiveZdyCmd({\"cmd\":\"open\",\"door\":3})", js(activity.webView));
        EventBus.getDefault().postSticky(new CommandBean("门已打开"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onReceiveZdyCmd(\"门已打开\")", js(activity.webView));
    }

    @Test
    public void pairsTheDeviceOnTheReportedWifi() throws Exception {
        wifi("Home", "aa:bb:cc:dd:ee:01", 2437);
        assertEquals("javascript:updateWifiInfo(\"Home\",\"aa:bb:cc:dd:ee:01\")", js(activity.webView));
        try (PairingDevice device = new PairingDevice("accf23000002")) {
            // devType "1" with a device listening ends in connectInfo with the device's MAC and
            // the loopback address it answered from.
            bridge().connectDevice("secret123", "1", "1");
            Backend.await(() -> js(activity.webView).startsWith("javascript:connectInfo"));
            assertEquals("javascript:connectInfo(\"accf23000002\",\"127.0.0.1\")", js(activity.webView));
        }

        // leaving while an ESP-Touch pairing runs: its outcome reaches no page
        PairingDevice.none();
        bridge().connectDevice("secret123", "1", "0");
        controller.pause().stop().destroy();
        pairingsDone();
        assertEquals("javascript:connectInfo(\"accf23000002\",\"127.0.0.1\")", js(activity.webView));
    }

    @Test
    public void scannedCodeReachesThePage() {
        bridge().requestQRcode();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceAddScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result carries a trailing space, which the page receives trimmed.
        shadowOf(activity).receiveResult(scan, 1001, new Intent().putExtra("uid", "dev-7 "));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:receiveQRcode(\"dev-7\")", js(activity.webView));
    }

    @Test
    public void backGoesBackInThePagesAndLeavesFromTheLoginPage() {
        WebView web = activity.webView;
        // With history to go back to and a non-login page current, back moves the WebView back
        // once instead of leaving.
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).pushEntryToHistory(Constants.BASE_URL + "zdk/Detail.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        // With zhLogin.html current, back finishes the screen even though canGoBack is still true.
        shadowOf(web).pushEntryToHistory(Constants.BASE_URL + "zdk/zhLogin.html");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
