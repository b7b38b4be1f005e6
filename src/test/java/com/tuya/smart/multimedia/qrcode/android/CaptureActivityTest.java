/*
 * Robolectric test that drives CaptureActivity through picking a picture and decoding a QR code
 * from it. Setup makes the activity start a pick intent. The test answers that intent twice with
 * PNGs that picture writes to the cache directory. Decoding runs off the main thread, so awaitMain
 * polls while it idles the main looper. A blank picture must leave the activity open with the
 * failure toast. A picture holding a code must finish the activity with RESULT_OK and the decoded
 * text under EXTRA_RESULT, and destroying it must end the decode_pic thread.
 */
package com.tuya.smart.multimedia.qrcode.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tuya.smart.multimedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void codeInAPickedPictureIsTheResult() throws Exception {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        // setup() has run the full start-up, so the pick request must already be queued. The same
        // intent is reused below so that both results are delivered as answers to it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A null text gives an all-white picture with no code, so the expected outcome is the
        // failure toast and no finish.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(activity, "blank.png", null)));
        awaitMain(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.multimedia_qrcode_pic_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(picture(activity, "code.png", "tuya://device/abc")));
        awaitMain(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("tuya://device/abc", shadowOf(activity).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT));

        // quit_pic ends the decode thread
        controller.destroy();
        awaitMain(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("decode_pic")));
    }

    /**
     * Builds a 300x300 white bitmap, paints the code's dark modules black when text is given,
     * saves it as a PNG under the given name in the cache directory, and returns a file Uri for
     * it.
     */
    private static Uri picture(Activity activity, String name, String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // Encoding at 300x300 makes the matrix cover the same pixel grid as the bitmap, so
            // each matrix cell maps to one pixel at the same x, y.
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

    /**
     * Tries at most 250 times with a 20 ms sleep each, about 5 seconds in all. Each round idles
     * the main looper so that work posted from the decode thread runs. If the condition still
     * fails, the test fails with "timed out".
     */
    private static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
