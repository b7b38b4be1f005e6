/*
 * Opens the system content picker for an image when the screen is first created, then reads a QR
 * code from the chosen picture and finishes. For the picker's reply, onActivityResult always ends
 * the screen. A decoded code goes back under the custom result code with its text as "uid". A
 * cancelled pick or a picture without a readable code leaves the default cancelled result.
 */
package com.elvolio.supermarket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elvolio.supermarket.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 设备二维码扫一扫：选一张图片，识别其中的二维码，以 resultCode 1001 和 "uid" 返回。
 */
public class DeviceAddScanActivity extends AppCompatActivity {

    public static final int RESULT_SCANNED = 1001;
    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_scan);
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        findViewById(R.id.ll_titlebar_back).setOnClickListener(v -> finish());
        // Runs only on the first creation. After a recreation the picker is already open and its
        // reply still arrives here, so starting it again would open a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            String uid = decode(data.getData());
            if (uid != null) {
                setResult(RESULT_SCANNED, new Intent().putExtra("uid", uid));
            } else {
                // A picture with no readable code shows a toast before the screen closes; a
                // cancelled pick closes without one.
                Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /** The text of the QR code in the picture at uri, or null if there is none. */
    private String decode(Uri uri) {
        Bitmap bitmap;
        // Try-with-resources closes the stream. An unreadable uri ends in null, the same as an
        // undecodable image.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // RGBLuminanceSource takes packed ARGB ints, one per pixel, row by row. So the whole
        // bitmap is copied with a stride equal to its width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
