package com.tuya.smart.multimedia.qrcode.android;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.zxing.Result;
import com.tuya.smart.multimedia.R;

/**
 * The QR scan screen. A code read from a picture goes back to the caller as the result's "result" extra; a
 * picture without a code shows the failure message.
 */
public class CaptureActivity extends Activity {

    public static final String EXTRA_RESULT = "result";

    /** Called on the decode thread. */
    public void handleDecodePic(Result result) {
        runOnUiThread(() -> {
            if (result == null) {
                Toast.makeText(this, R.string.multimedia_qrcode_pic_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result.getText()));
            finish();
        });
    }
}
