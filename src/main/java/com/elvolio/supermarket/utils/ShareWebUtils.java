/*
 * Sends a web page card to a WeChat chat through the WeChat Open SDK. The card has a title, a
 * description and an optional thumbnail.
 */
package com.elvolio.supermarket.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a web page link to a WeChat chat. */
public class ShareWebUtils {
    public static void shareWeb(Activity activity, String appId, String url, String title, String description, Bitmap thumb) {
        // A new API object is created on each call with the given appId.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // Without a thumb the card is sent with no image.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction label is "webpage" plus the current millisecond time, which tells this
        // request's answer apart from others.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the card to a chat chosen in WeChat, not to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
