package com.tuya.smart.multimedia.qrcode.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tuya.smart.multimedia.R;
import com.tuya.smart.multimedia.qrcode.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecodePicHandlerTest {

    @Test
    public void qrCodeInAPictureGoesToTheCaptureScreen() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        HandlerThread decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // made on the decode thread, as the capture screen makes it
        DecodePicHandler[] made = new DecodePicHandler[1];
        new android.os.Handler(decodeThread.getLooper()).post(() -> made[0] = new DecodePicHandler(activity,
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)));
        while (made[0] == null) {
            Thread.sleep(10);
        }

        Message.obtain(made[0], R.id.decode_pic, picture(activity, "blank.png", null)).sendToTarget();
        awaitMain(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.multimedia_qrcode_pic_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Message.obtain(made[0], R.id.decode_pic, picture(activity, "code.png", "tuya://device/abc")).sendToTarget();
        awaitMain(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("tuya://device/abc", shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT));

        Message.obtain(made[0], R.id.quit_pic).sendToTarget();
        decodeThread.join(5000);
        assertFalse(decodeThread.isAlive());
    }

    private static Uri picture(Activity activity, String name, String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void awaitMain(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
