/*
 * Robolectric tests for MainActivity, the page host: each test builds it through open() with a
 * page address, takes its WebView and the bridge object registered as "Android", then drives the
 * WebViewClient, the WebChromeClient or the bridge methods and checks what follows. Started
 * screens are read back with next(), which drains the main looper before taking the next started
 * intent. Answers sent to the page are read with answer(), which parses the JSON argument of the
 * last javascript:androidJsCall(...) load. Pickers and confirm dialogs are taken as the latest
 * shown dialog after idling the looper, so each bridge call is followed by an idle before its
 * dialog is looked up.
 */
package com.elvolio.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.elvolio.supermarket.activity.CommunityLifeActivity;
import com.elvolio.supermarket.activity.JaZengActivity;
import com.elvolio.supermarket.activity.ShopActivity;
import com.elvolio.supermarket.activity.SmartCustomerActivity;
import com.elvolio.supermarket.activity.TwoTwoDucaoActivity;
import com.elvolio.supermarket.activity.WebActivity;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.login.LoginActivity;
import com.elvolio.supermarket.utils.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Page address every test loads; hostsPageAndItsLinks checks it is the first URL loaded and
     * also sends it as a referer.
     */
    static final String PAGE = Constants.BASE_URL + "dcweb/page.html";

    private MainActivity activity;
    private WebView webView;
    /**
     * Bridge object the page reaches as window.Android; tests call its methods directly instead of
     * through script.
     */
    private MainActivity.WebJsInterface page;

    /** Opens the page host the way the tabs and list adapters do: an intent with the page's "url". */
    static MainActivity open(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup() runs create, start and resume and makes the window visible, so the WebView has
        // already loaded the address when the activity is returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** What the bridge last sent to the page through androidJsCall(key, {value, result}). */
    static JSONObject answer(WebView webView, String key) throws Exception {
        // The bridge may post its answer to the main thread, so pending tasks run before the last
        // loaded URL is read.
        ShadowLooper.idleMainLooper();
        String js = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:androidJsCall(\"" + key + "\",";
        // The script text is the failure message, so a mismatch shows what the bridge actually
        // sent.
        assertTrue(js, js.startsWith(prefix) && js.endsWith(")"));
        // Cutting the prefix and the closing parenthesis leaves the JSON object:
        // javascript:androidJsCall("手机号",{"value":"15300000004"}) gives {"value":"15300000004"}.
        return new JSONObject(js.substring(prefix.length(), js.length() - 1));
    }

    @Before
    public void setUp() throws Exception {
        // Called before open(), so it has run by the time the host loads PAGE.
        Backend.start();
        activity = open(PAGE);
        webView = activity.findViewById(R.id.webView);
        // The bridge is looked up by the name it is registered under; the cast fails if an object
        // of another type holds that name.
        page = (MainActivity.WebJsInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    private Intent next() {
        ShadowLooper.idleMainLooper();
        // Takes the oldest started intent not yet read and removes it, or returns null when none
        // remain; bridgeOpensScreens relies on that null after startAlipay.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void hostsPageAndItsLinks() {
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Each non-web scheme must be claimed by the client (true) and handed to the system as an
        // ACTION_VIEW intent carrying the exact link.
        for (String link : new String[]{"weixin://wap/pay?x=1", "alipays://platformapi/startapp", "mailto:a@b.cn", "tel:10086"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link));
            Intent intent = next();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(link), intent.getData());
        }

        // The referer of the last request goes with the next link.
        client.shouldInterceptRequest(webView, request(PAGE, Collections.singletonMap("Referer", PAGE)));
        String link = Constants.BASE_URL + "dcweb/next.html";
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        // The header is looked up as lowercase "referer" although the intercepted request carried
        // "Referer"; the map lookup is case-sensitive.
        assertEquals(PAGE, shadowOf(webView).getLastAdditionalHttpHeaders().get("referer"));
        // Other sites open in WebActivity, away from the page bridge; a secure page loads no plain-HTTP parts.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/a"));
        // The last loaded URL is still next.html, so the foreign link was not loaded in this
        // WebView.
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
        assertOpened(WebActivity.class, "url", "https://example.com/a");
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        // A one-slot array lets the anonymous handler record the call, since a local it captures
        // must be effectively final.
        boolean[] cancelled = new boolean[1];
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        // The client must cancel on an SSL error; passing a null SslError shows it does so without
        // reading the error.
        assertTrue(cancelled[0]);

        // Back goes back through the pages, then closes the host.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // canGoBack is set on the shadow so both branches can be tried without a real history.
        shadowOf(webView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }

    /**
     * Minimal main-frame GET request that returns the given header map as is, for feeding
     * shouldInterceptRequest.
     */
    private static WebResourceRequest request(String url, Map<String, String> headers) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
    }

    @Test
    public void bridgeOpensScreens() {
        // Each bridge call should start one screen, and assertOpened consumes it so the next check
        // sees the next intent; startDCloud and startSmart both lead to SmartCustomerActivity with
        // the address under "clientId", while startJiaZheng uses "clientIds".
        page.startLife("15300000001");
        assertOpened(CommunityLifeActivity.class, "phone", "15300000001");
        page.startShop("15300000002");
        assertOpened(ShopActivity.class, "phone", "15300000002");
        page.startDCloud(PAGE + "?d=1");
        assertOpened(SmartCustomerActivity.class, "clientId", PAGE + "?d=1");
        page.startSmart(PAGE + "?s=1");
        assertOpened(SmartCustomerActivity.class, "clientId", PAGE + "?s=1");
        page.startJiaZheng("client-7");
        assertOpened(JaZengActivity.class, "clientIds", "client-7");
        page.setIntent(PAGE + "?i=1");
        assertOpened(TwoTwoDucaoActivity.class, "url", PAGE + "?i=1");
        page.openParkDiscount(PAGE + "?p=1");
        assertOpened(WebActivity.class, "url", PAGE + "?p=1");

        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in rather than
        // placing the call.
        page.dial("15300000003");
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:15300000003"), dial.getData());

        page.startAlipay();
        // startAlipay starts no screen in this setup, so no intent is left to read.
        assertNull(next());

        shadowOf(webView).setCanGoBack(true);
        // The looper is idled before checking, since the bridge may post the navigation to the
        // main thread; without history the same call finishes the host, as the back key does.
        page.goBack();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        page.goBack();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    private void assertOpened(Class<? extends Activity> screen, String extra, String value) {
        Intent intent = next();
        // Compares the target class name and one string extra; a NullPointerException here means
        // no intent was started at all.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    @Test
    public void bridgeKeepsDataForThePage() throws Exception {
        // connet keeps the token under the key "token" in PreferenceHelper.
        page.connet("yzx-token");
        assertEquals("yzx-token", PreferenceHelper.getValue("token"));

        // Each getter answers through androidJsCall under its own fixed key, so answer() is read
        // right after each call.
        page.savePhone("15300000004");
        page.getPhone();
        assertEquals("15300000004", answer(webView, "手机号").getString("value"));
        page.saveLoginInfo("{\"id\":4}");
        page.getLoginInfo();
        assertEquals("{\"id\":4}", answer(webView, "登录信息").getString("value"));
        page.getVersion();
        JSONObject version = answer(webView, "版本获取");
        assertEquals("2.0.2", version.getString("value"));
        // Besides the value "2.0.2", the version answer carries result true.
        assertTrue(version.getBoolean("result"));

        // Clearing the page cache asks first; "不清理" leaves it, "清理" clears and reloads.
        page.clearWebviewCache("1");
        ShadowLooper.idleMainLooper();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(webView).wasClearCacheCalled());
        // The same argument "1" is passed in both rounds, and the second dialog is a fresh one,
        // looked up again.
        page.clearWebviewCache("1");
        ShadowLooper.idleMainLooper();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(webView).didClearCacheIncludeDiskFiles());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void datePickersAnswerInTheirFormatsAndRanges() throws Exception {
        // Limits are compared at day precision through day(), so the time of day at which they
        // were set does not matter.
        Calendar today = Calendar.getInstance();

        page.selectBirthday();
        DatePickerDialog birthday = datePicker();
        assertEquals("1910-01-01", day(birthday.getDatePicker().getMinDate()));
        assertEquals(day(today.getTimeInMillis()), day(birthday.getDatePicker().getMaxDate()));
        // updateDate takes a zero-based month: (1985, 4, 6) is May 6th, answered as 1985-05-06.
        birthday.updateDate(1985, 4, 6);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("1985-05-06", answer(webView, "出生日期").getString("value"));

        // Service time: from January 1st of last year up to this time tomorrow.
        page.selectServiceTime();
        DatePickerDialog service = datePicker();
        assertEquals((today.get(Calendar.YEAR) - 1) + "-01-01", day(service.getDatePicker().getMinDate()));
        // Month 2 is March; confirming the date opens a time picker, and 09:05 is joined to the
        // date as yyyy-MM-dd HH:mm, so the answer is last year's date followed by 09:05.
        service.updateDate(today.get(Calendar.YEAR) - 1, 2, 4);
        service.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog serviceTime = timePicker();
        serviceTime.updateTime(9, 5);
        serviceTime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals((today.get(Calendar.YEAR) - 1) + "-03-04 09:05", answer(webView, "服务时间").getString("value"));

        // Valid until: from tomorrow on, seconds included; a day before the range answers its start.
        page.showValidate();
        DatePickerDialog validate = datePicker();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(day(tomorrow.getTimeInMillis()), day(validate.getDatePicker().getMinDate()));
        // The latest day lies 99 years ahead, and only its year is compared.
        assertEquals(String.valueOf(today.get(Calendar.YEAR) + 99),
                new SimpleDateFormat("yyyy", Locale.CHINA).format(validate.getDatePicker().getMaxDate()));
        validate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TimePickerDialog validTime = timePicker();
        // The preset first day is confirmed unchanged and 00:00 is picked; midnight of tomorrow
        // still lies after now, and the answer carries seconds, unlike the service time.
        validTime.updateTime(0, 0);
        validTime.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String validUntil = answer(webView, "失效时间").getString("value");
        assertTrue(validUntil, validUntil.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(validUntil, validUntil.startsWith(day(tomorrow.getTimeInMillis())));
        assertTrue(validUntil.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(today.getTime())) > 0);
    }

    private static DatePickerDialog datePicker() {
        ShadowLooper.idleMainLooper();
        // Fails with a ClassCastException if the latest dialog is not a date picker.
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static TimePickerDialog timePicker() {
        ShadowLooper.idleMainLooper();
        // Fails with a ClassCastException if the date was not confirmed and no time picker
        // followed.
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    private static String day(long millis) {
        // Uses Locale.CHINA and the default time zone, the same as the expected values built in
        // the tests.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }

    @Test
    public void signOutClearsAllAndOpensSignIn() throws Exception {
        // Stored values, a file under webcache and a second host are set up so the test can see
        // each of them cleared.
        PreferenceHelper.putValue("zdj_token", "t");
        PreferenceHelper.putValue("phone", "15300000005");
        File cache = new File(activity.getFilesDir(), "webcache/page.db");
        cache.getParentFile().mkdirs();
        assertTrue(cache.createNewFile());
        // A second MainActivity shows that disConnect finishes both hosts, not only the one whose
        // bridge was called.
        MainActivity other = open(PAGE + "?other");

        page.disConnect();

        // Cleared values read back as empty strings, not null.
        assertEquals("", PreferenceHelper.getValue("zdj_token"));
        assertEquals("", PreferenceHelper.getValue("phone"));
        // The whole webcache directory is gone, not just the file inside it.
        assertFalse(cache.getParentFile().exists());
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
        // The sign-in screen is the next intent started from the first host.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void fileChooserHandsThePickedPictureToThePage() {
        Uri[][] chosen = new Uri[1][];
        // Both permissions are granted, so the chooser goes straight to the gallery without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callback stores whatever the chooser answers; the chooser parameters are passed as
        // null.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value, null);
        Intent pick = next();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // receiveResult finds the request code of the pick intent and delivers the result, whose
        // data URI becomes the single chosen entry.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(1, chosen[0].length);
        assertEquals(picture, chosen[0][0]);

        // Leaving the gallery without a picture answers the page with nothing.
        chosen[0] = new Uri[0];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value, null);
        shadowOf(activity).receiveResult(next(), Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }

    @Test
    public void fileChooserWithoutPermissionSaysSo() {
        // With both permissions denied, the chooser asks for them before opening anything, CAMERA
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri[][] chosen = new Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value, null);
        ShadowLooper.idleMainLooper();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // The denial is delivered by hand with the requested code, one denial for each of the two
        // permissions the test denied.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        // The toast text must match exactly, and chosen stays null whether the callback was never
        // called or called with null.
        assertEquals("没有权限，不能操作", ShadowToast.getTextOfLatestToast());
        assertNull(chosen[0]);
        Intent started;
        // Drains every started intent; none of them may be a gallery pick.
        while ((started = next()) != null) {
            assertFalse(Intent.ACTION_PICK.equals(started.getAction()));
        }
    }
}
