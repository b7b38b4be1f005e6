/*
 * Decodes a QR code from a picture given by a Uri and reports the result to a CaptureActivity, all
 * through messages handled on this handler's looper. A decode_pic message loads the picture, runs
 * a ZXing QR reader over it, and posts decode_succeeded_pic with the Result or decode_failed_pic
 * back to this same handler. Those messages call the activity's handleDecodePic with the Result or
 * null. A quit_pic message stops the looper and makes the handler ignore anything still queued.
 * The reader and hints are static, so the hints given to the most recently built handler apply to
 * every instance.
 */
package com.tuya.smart.multimedia.qrcode.decode;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.multimedia.R;
import com.tuya.smart.multimedia.qrcode.android.CaptureActivity;
import com.tuya.smart.multimedia.qrcode.utils.BitmapUtil;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 扫描图片二维码类
 */
public class DecodePicHandler extends Handler {


    private final static String TAG = DecodePicHandler.class.getSimpleName();
    /**
     * Held weakly so a queued message does not keep the activity alive.
     */
    private final WeakReference<CaptureActivity> weakReferenceActivity;
    private static QRCodeReader reader;
    private static Map<DecodeHintType, Object> hints;
    private boolean running = true;


    DecodePicHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.weakReferenceActivity = new WeakReference<>(activity);
        DecodePicHandler.hints = hints;
        reader = new QRCodeReader();
    }

    @Override
    public void handleMessage(Message message) {
        // Once quit_pic has been handled, any message still delivered is dropped.
        if (message == null || !running) {
            return;
        }
        if (message.what == R.id.decode_pic) {
            decodePic((Uri) message.obj);
        } else if (message.what == R.id.quit_pic) {
            running = false;
            // Quits the looper of the thread dispatching this message, which is this handler's own
            // looper.
            Looper.myLooper().quit();

        } else if (message.what == R.id.decode_succeeded_pic) {
            weakReferenceActivity.get().handleDecodePic((Result) message.obj);

        } else if (message.what == R.id.decode_failed_pic) {

            L.d(TAG, "decode picture failed");
            weakReferenceActivity.get().handleDecodePic(null);

        }
    }

    /**
     * Load the picture behind the uri, decode the QR code in it and time how long it took.
     *
     * @param data The uri of the picture.
     */
    public void decodePic(Uri data) {
        // Timing starts before the null check; a null uri posts no message, so the activity gets
        // no callback.
        long start = System.currentTimeMillis();
        if (data == null) return;
        Result rawResult = null;
        // The picture is loaded through BitmapUtil with 500 and 500 as its size arguments; the
        // result may be null.
        Bitmap srcBitmap = BitmapUtil.decodeUri(weakReferenceActivity.get(), data, 500, 500);

        long end = System.currentTimeMillis();
        L.d(TAG, "get bitmap time " + (end - start) + " ms");

        rawResult = syncDecodeQRCode(srcBitmap);
        if (rawResult != null) {
            long end2 = System.currentTimeMillis();
            L.d(TAG, "Found barcode in " + (end2 - start) + " ms");
            // Posting rather than calling the activity directly routes the result through
            // handleMessage on this handler's thread.
            Message message = Message.obtain(this, R.id.decode_succeeded_pic, rawResult);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(this, R.id.decode_failed_pic);
            message.sendToTarget();
        }
    }

    /**
     * decode the qrcode in bitmap, the bitmap is recycled afterwards
     *
     * @param srcBitmap the picture to decode
     * @return the decode result
     */
    private static Result syncDecodeQRCode(Bitmap srcBitmap) {
        Result result = null;
        if (srcBitmap == null) return null;
        if (srcBitmap != null) {
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            int size = width * height;
            int pixels[] = new int[size];
            srcBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            try {
                result = reader.decode(binaryBitmap, hints);
                return result;
            } catch (NotFoundException e) {
                L.d(TAG, "scanningPic e:" + e.getMessage());
            } catch (ChecksumException e) {
                L.d(TAG, "scanningPic e:" + e.getMessage());
            } catch (FormatException e) {
                L.d(TAG, "scanningPic e:" + e.getMessage());
            } finally {

                reader.reset();
                srcBitmap.recycle();
            }
        } else {
            L.d(TAG, "srcBitmap null");
        }
        return result;
    }

}
