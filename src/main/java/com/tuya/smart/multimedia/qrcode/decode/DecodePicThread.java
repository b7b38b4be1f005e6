package com.tuya.smart.multimedia.qrcode.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.tuya.smart.multimedia.qrcode.android.CaptureActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The capture screen's picture decoding thread: runs a DecodePicHandler until it gets quit_pic. */
public class DecodePicThread extends Thread {

    private final CaptureActivity activity;
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    public DecodePicThread(CaptureActivity activity) {
        super("decode_pic");
        this.activity = activity;
    }

    /** The handler to send decode_pic and quit_pic to, once the thread has made it. */
    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        handler = new DecodePicHandler(activity, hints);
        handlerReady.countDown();
        Looper.loop();
    }
}
