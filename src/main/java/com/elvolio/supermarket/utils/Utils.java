/*
 * Static helpers for pictures and device checks. They convert JPEG bitmaps to and from base64 and
 * test for digits-only text. They also check for a network and for an installed app, send a base64
 * picture to WeChat, and save a bitmap to a file.
 */
package com.elvolio.supermarket.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.elvolio.supermarket.base.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Small helpers of the page host: pictures as base64, network and app checks, WeChat image share. */
public class Utils {

    /**
     * App id used to create the WeChat API for the image share.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /** JPEG bytes of the bitmap as base64 without line breaks. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail at the cost of size, and any transparency is
        // lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Decodes base64 picture data, with or without a "data:...;base64," prefix; null if it is none. */
    public static Bitmap stringToBitmap(String string) {
        try {
            // Everything up to and including the first comma is dropped, so
            // "data:image/png;base64,ABCD" decodes only "ABCD". With no comma, indexOf gives -1
            // and the whole string is kept.
            byte[] bytes = Base64.decode(string.substring(string.indexOf(',') + 1), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image. Invalid base64 throws
            // IllegalArgumentException, caught below.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean isNum(String str) {
        // Needs at least one ASCII digit and nothing else: "042" passes, while "", "-1" and "1.5"
        // fail. Null gives false.
        return str != null && str.matches("[0-9]+");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkIsInstall(Context context, String packageName) {
        try {
            // Flag 0 asks for basic info only. An unknown package throws NameNotFoundException,
            // which is read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends a base64 picture to a WeChat chat. */
    public static void shareImageToWX(String picture) {
        Bitmap bitmap = stringToBitmap(picture);
        // Picture data that doesn't decode ends the share without any report.
        if (bitmap == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction label is "img" plus the current millisecond time, which tells this
        // request apart from others.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Uses the application context, so no activity is needed to share.
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getAppContext(), WECHAT_APP_ID);
        api.sendReq(req);
    }

    /** Saves the bitmap as a JPEG file. */
    public static void savePic(Bitmap bitmap, File file, SaveCallback callback) {
        // A null bitmap reports failure without touching the file.
        if (bitmap == null) {
            callback.failed();
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Success is reported once compress returns; an exception while opening or writing the
            // file reports failed instead. Either callback runs on the calling thread.
            callback.success();
        } catch (Exception e) {
            callback.failed();
        }
    }
}
