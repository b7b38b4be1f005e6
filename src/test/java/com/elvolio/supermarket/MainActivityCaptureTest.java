/*
 * Exercises MainActivity's JavaScript bridge calls that hand work to other screens. Each test
 * calls a bridge method, plays the screen the app started (scanner, camera and clip screen,
 * picture gallery, pay entry) with Robolectric, feeds that screen's result back to MainActivity
 * through receiveResult, and reads what reached the page, either through MainActivityTest.answer
 * or from the WebView's last loaded URL. setUp opens the page afresh for each test. next idles the
 * main looper before reading a started activity, so starts posted there are included.
 */
package com.elvolio.supermarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.elvolio.supermarket.activity.ClipImageActivity;
import com.elvolio.supermarket.wxapi.WXPayEntryActivity;
import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.elvolio.supermarket.activity.CopyActivity;
import com.elvolio.supermarket.activity.WebActivity;
import com.example.qrcode.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;

/** The page bridge's calls that take a picture, a scan, a place or a payment. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityCaptureTest {

    private MainActivity activity;
    private WebView webView;
    private MainActivity.WebJsInterface page;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // FileProvider keeps its roots in a static map: drop those of the previous test's data folder.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Opens MainActivity on MainActivityTest.PAGE, the address that scanned links are compared
        // with below.
        activity = MainActivityTest.open(MainActivityTest.PAGE);
        webView = activity.findViewById(R.id.webView);
        page = (MainActivity.WebJsInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    /**
     * Returns null when nothing was started.
     */
    private Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static File write(File file, byte[] bytes) throws Exception {
        // Creates missing parent folders, such as the images folder under the files directory that
        // takeAndClip writes to.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The scanner as MainActivity starts it, shown a picture of a QR code holding text; its answer. */
    private Intent scan(Intent scanner, String text) throws Exception {
        // One BitMatrix bit per pixel at 200 × 200: set bits become black, the others white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap code = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Saved in the cache folder and handed to the scanner as a file URI, as if it were picked
        // from the gallery.
        File picture = write(new File(activity.getCacheDir(), "code.png"), png(code));
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class, scanner).setup();
        ScannerActivity screen = controller.get();
        // On start the scanner asks for a picture with ACTION_PICK; the test answers it with the
        // code's file.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Decoding the picture finishes the scanner with RESULT_OK, and its result intent is what
        // MainActivity receives.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    private JSONObject answer(String key) throws Exception {
        return MainActivityTest.answer(webView, key);
    }

    @Test
    public void scannedCodesReachThePage() throws Exception {
        page.scan();
        Intent scanner = next();
        assertEquals(ScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // Each result is fed back on the scanner intent that was started, so receiveResult matches
        // it to its request.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, scan(scanner, "860123456789"));
        // A numeric code reaches the page unchanged under the key "设备号".
        assertEquals("860123456789", answer("设备号").getString("value"));
        // A code that is not a number comes with a five-character prefix, which the page does not get.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, scan(scanner, "SN://A7F3"));
        assertEquals("A7F3", answer("设备号").getString("value"));

        // The general scan opens a link in the page, and shows other text to copy.
        page.getScanning();
        scanner = next();
        // A link to the page's own address loads in this WebView.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, scan(scanner, MainActivityTest.PAGE + "?door=3"));
        assertEquals(MainActivityTest.PAGE + "?door=3", shadowOf(webView).getLastLoadedUrl());
        // A link to another site opens in WebActivity, away from the page bridge.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, scan(scanner, "https://example.com/door"));
        assertFalse(shadowOf(webView).getLastLoadedUrl().contains("example.com"));
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/door", web.getStringExtra("url"));
        // Text that is neither a number nor a link goes to CopyActivity in the copytype extra.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, scan(scanner, "WIFI:S:home;;"));
        Intent copy = next();
        assertEquals(CopyActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals("WIFI:S:home;;", copy.getStringExtra("copytype"));
    }

    /** Plays the camera for MainActivity's capture intent, then the clip screen (a frame, in the picture's pixels, dragged if given). */
    private void takeAndClip(Intent camera, byte[] picture, Rect frame) throws Exception {
        // The camera intent must be an image capture; the picture is written under files/images
        // with the last segment of its output URI.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(activity.getFilesDir(), "images/" + output.getLastPathSegment()), picture);
        // RESULT_OK with no data, as a camera returns after writing to EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent clip = next();
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        ClipImageActivity screen = Robolectric.buildActivity(ClipImageActivity.class, clip).setup().get();
        // The clip screen's root layout: its child 0 is clicked to confirm, and child 1 is the
        // view the frame is dragged on.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        if (frame != null) {
            View view = layout.getChildAt(1);
            Bitmap shown = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            // s scales picture pixels to view pixels by the smaller ratio; e.g. a 120 × 160
            // picture in a 480 × 480 view gives s = min(4, 3) = 3, so the corner (20, 30) is
            // touched at (60, 90).
            float s = Math.min((float) view.getWidth() / shown.getWidth(), (float) view.getHeight() / shown.getHeight());
            // Down at the frame's top left and a move to its bottom right draw the frame.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, frame.left * s, frame.top * s, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, frame.right * s, frame.bottom * s, 0));
        }
        layout.getChildAt(0).performClick();
        // The clip screen's result code and intent go back to MainActivity as its answer.
        shadowOf(activity).receiveResult(clip, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void faceIsClippedAndSentAsJpeg() throws Exception {
        grant(Manifest.permission.CAMERA);
        // A 120 × 160 white picture; clipRect limits drawColor to the frame from (20, 30) to (80,
        // 130).
        Bitmap face = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.WHITE);
        Rect frame = new Rect(20, 30, 80, 130);
        Canvas canvas = new Canvas(face);
        canvas.clipRect(frame);
        canvas.drawColor(Color.rgb(230, 190, 160));
        page.faceCollect();
        takeAndClip(next(), png(face), frame);
        String value = answer("人脸").getString("value");
        // The page gets a JPEG data URL; the base64 after the comma is decoded.
        assertTrue(value.startsWith("data:image/jpeg;base64,"));
        byte[] jpeg = Base64.decode(value.substring(value.indexOf(',') + 1), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // 60 × 100 is the frame's size: 80 − 20 by 130 − 30.
        assertEquals(60, sent.getWidth());
        // Blue is 255 in white and 160 in the painted tone, so the threshold of 200 tells them
        // apart despite JPEG loss.
        assertEquals(100, sent.getHeight());
        // only the framed part: no white at its corners
        assertTrue(Color.blue(sent.getPixel(2, 2)) < 200 && Color.blue(sent.getPixel(57, 97)) < 200);
    }

    @Test
    public void numberPlateIsReadFromThePicture() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] plate;
        // plate.png is read from the test resources.
        try (InputStream in = getClass().getResourceAsStream("/plate.png")) {
            plate = in.readAllBytes();
        }
        page.recognitionCarNum();
        takeAndClip(next(), plate, null);
        // Recognition answers later, so the page's URL is polled for the "车牌号" answer.
        Backend.await(() -> shadowOf(webView).getLastLoadedUrl().contains("车牌号"));
        JSONObject number = answer("车牌号");
        assertEquals("京A12345", number.getString("value"));
        assertTrue(number.getBoolean("result"));
    }

    @Test
    public void numberPlateFailures() throws Exception {
        // A picture without a plate.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain gray picture, with no plate to find.
        Bitmap wall = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        wall.eraseColor(Color.GRAY);
        page.recognitionCarNum();
        takeAndClip(next(), png(wall), null);
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast());

        // No camera permission.
        ShadowToast.reset();
        // CAMERA is denied; the answer below reports it denied (-1) and storage granted (0), the
        // PackageManager values.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        page.recognitionCarNum();
        ShadowLooper.idleMainLooper();
        // The request code of the request the bridge just made, so the answer matches it.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{-1, 0});
        // One denied permission is enough for the no-permission toast.
        assertEquals("没有权限，不能操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedPictureIsSaved() throws Exception {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // A 64 × 48 all-blue PNG as a data URL, the form the page passes.
        String data = "data:image/png;base64," + Base64.encodeToString(png(picture), Base64.NO_WRAP);
        page.shareToWX(data);
        page.shareToQQ(data);
        ShadowLooper.idleMainLooper();
        // After both share calls the picture is expected at qrCode.jpg in the cache folder.
        Bitmap saved = BitmapFactory.decodeFile(new File(activity.getCacheDir(), "qrCode.jpg").getPath());
        assertNotNull(saved);
        assertEquals(64, saved.getWidth());
        int pixel = saved.getPixel(10, 10);
        // JPEG shifts colors slightly, so blue above 200 and red below 50 are checked rather than
        // exact values.
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
    }

    @Test
    public void avatarIsCroppedSquare() throws Exception {
        // The gallery ignores a call within 600 ms of the clock's start, as a double tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.setAvatar();
        Intent gallery = next();
        // The gallery is built from the intent the bridge started.
        PictureSelectorSupporterActivity album = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, gallery).setup().get();
        // The user picks a 440 x 140 picture and confirms it.
        PictureSelectorFragment grid = (PictureSelectorFragment) album.getSupportFragmentManager().findFragmentByTag(PictureSelectorFragment.TAG);
        // plate.png is picked through the grid fragment, and the complete button then finishes the
        // gallery with its result.
        grid.confirmSelect(LocalMedia.generateLocalMedia(activity, getClass().getResource("/plate.png").getPath()), false);
        album.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(album.isFinishing());
        shadowOf(activity).receiveResult(gallery, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // MainActivity follows every picked picture with a "设备号" call, so the avatar is the call before it.
        String js = RecordingWebView.urls.get(RecordingWebView.urls.size() - 2);
        assertTrue(js, js.startsWith("javascript:androidJsCall(\"头像\","));
        // The JSON argument lies between the first comma and the closing parenthesis:
        // javascript:androidJsCall("头像",{...}) gives {...}.
        String value = new JSONObject(js.substring(js.indexOf(',') + 1, js.length() - 1)).getString("value");
        byte[] jpeg = Base64.decode(value.substring(value.indexOf(',') + 1), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A 440 × 140 picture cropped square keeps the shorter side: 140 × 140.
        assertEquals(140, sent.getWidth());
        assertEquals(140, sent.getHeight());
    }

    @Test
    public void locationRefusedTellsThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        page.getCurrtentLocation();
        ShadowLooper.idleMainLooper();
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // Both location permissions come back denied (-1).
        activity.onRequestPermissionsResult(code, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{-1, -1});
        JSONObject located = answer("定位");
        // A refusal reaches the page as an empty value with result false.
        assertEquals("", located.getString("value"));
        assertFalse(located.getBoolean("result"));
    }

    /** A GPS fix as the device reports it: a mocked location, or one without satellites, AMap drops. */
    private static Location gpsFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.3975);
        fix.setAltitude(44);
        fix.setAccuracy(5);
        // Both time stamps come from the current clocks, so the fix is fresh.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        return fix;
    }

    @Test
    public void locationFixReachesThePage() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled so that a GPS location request can register a listener.
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        page.getCurrtentLocation();
        // The listener is awaited before any fix is simulated, so no fix is sent with nobody
        // listening.
        Backend.await(() -> !shadowOf(device).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // AMap takes a GPS fix once its interval has passed: the clock moves on between fixes.
        Backend.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(500));
            // Each round moves the clock 500 ms, sends a fix, and checks whether the page has its
            // "定位" answer.
            shadowOf(device).simulateLocation(gpsFix());
            return shadowOf(webView).getLastLoadedUrl().contains("定位");
        });
        assertTrue(answer("定位").getBoolean("result"));
    }

    private String payResult() {
        // Idles first, so a result posted to the main looper has loaded its javascript URL.
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void paymentOutcomesReachThePage() throws Exception {
        // WeChat: the order goes to WeChat, whose answer comes back through the pay entry screen.
        String order = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1700000000\",\"sign\":\"s\"}";
        page.pay("order-1", "1", order);
        page.wePay(order);
        // Three WeChat codes, each paired with the text the page must get: success, cancel,
        // failure.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        String[] shown = {"支付成功 ", "支付取消", "支付失败"};
        for (int i = 0; i < codes.length; i++) {
            // A new pay entry screen for each answer; it must finish after passing the answer on.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
            // The last URL has the form javascript:payresult(...), and the regex keeps the JSON
            // between the parentheses.
            JSONObject result = new JSONObject(payResult().replaceFirst("^javascript:payresult\\((.*)\\)$", "$1"));
            // The success text carries a trailing space, and the page gets it as is.
            assertEquals(shown[i], result.getString("value"));
        }

        // Alipay: with no paid answer from Alipay, the order is reported unpaid.
        ShadowToast.reset();
        page.pay("order-2", "2", "{\"out_trade_no\":\"order-2\",\"total_amount\":\"0.01\"}");
        // Toasts were reset just before, so the awaited toast belongs to this order.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
