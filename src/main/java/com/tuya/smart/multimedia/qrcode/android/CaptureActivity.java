package com.tuya.smart.multimedia.qrcode.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.google.zxing.Result;
import com.tuya.smart.multimedia.R;
import com.tuya.smart.multimedia.qrcode.decode.DecodePicThread;

/**
 * The QR scan screen. It asks the system picker for a picture and decodes it on its decode thread. A code read from
 * the picture goes back to the caller as the result's "result" extra; a picture without a code shows the failure
 * message.
 */
public class CaptureActivity extends Activity {

    public static final String EXTRA_RESULT = "result";
    private static final int REQUEST_PICTURE = 1;

    private DecodePicThread decodePicThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodePicThread = new DecodePicThread(this);
        decodePicThread.start();
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Message.obtain(decodePicThread.getHandler(), R.id.decode_pic, data.getData()).sendToTarget();
    }

    @Override
    protected void onDestroy() {
        Message.obtain(decodePicThread.getHandler(), R.id.quit_pic).sendToTarget();
        super.onDestroy();
    }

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
