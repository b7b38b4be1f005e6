/*
 * Drives the QR scanning screen through its picture-picker path under Robolectric, with native
 * graphics so real bitmaps are encoded and decoded. picture renders a PNG, with or without a QR
 * code, into the activity's cache directory. pick launches the screen, checks that it asked for
 * content with ACTION_GET_CONTENT, and hands that picture back as the picker's result. It also
 * requires the screen to have finished by then. The two tests read the result code and extras the
 * screen left behind.
 */
package com.elvolio.supermarket.activity;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceAddScanActivityTest {

    /** A PNG picture of a QR code holding text, or a blank one for null. */
    private static Uri picture(Activity activity, String text) throws Exception {
        // The bitmap and the requested QR matrix are both 200 px square, so matrix cells map
        // one-to-one onto pixels and no scaling is needed.
        int size = 200;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The background is painted white first, so a null text leaves a blank picture with
        // nothing to decode.
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        // The file lives in the activity's own cache directory and is returned as a file URI,
        // which the activity reads the same way as a picked picture.
        File file = File.createTempFile("code", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static ShadowActivity pick(String text) throws Exception {
        DeviceAddScanActivity scan = Robolectric.buildActivity(DeviceAddScanActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(scan);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The result is delivered synchronously through the shadow, so the decoding and the finish
        // must already have happened when this call returns, as the next assertion checks.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture(scan, text)));
        assertTrue(scan.isFinishing());
        return shadow;
    }

    @Test
    public void returnsTheDecodedCode() throws Exception {
        ShadowActivity scan = pick("TY-DEVICE-0042");
        // A successful scan is 1001 with the code under the "uid" extra, the same pair the web
        // screens' tests feed back as a scan result.
        assertEquals(1001, scan.getResultCode());
        assertEquals("TY-DEVICE-0042", scan.getResultIntent().getStringExtra("uid"));
    }

    @Test
    public void aPictureWithoutACodeReturnsNothing() throws Exception {
        ShadowActivity scan = pick(null);
        // The blank picture decodes to nothing, so the result stays RESULT_CANCELED and only the
        // toast is left.
        assertEquals(Activity.RESULT_CANCELED, scan.getResultCode());
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }
}
