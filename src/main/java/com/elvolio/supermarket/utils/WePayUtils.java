/*
 * Builds a WeChat Pay request from order fields prepared by a server and sends it to the WeChat
 * app.
 */
package com.elvolio.supermarket.utils;

import com.elvolio.supermarket.base.MyApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Hands a server-prepared WeChat Pay order to the WeChat app. */
public class WePayUtils {

    public static void wechatPay(String appId, String partnerId, String prepayId, String nonceStr,
                                 String timeStamp, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getAppContext(), appId);
        // Registers the app id with WeChat before the request is sent.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // The fixed text "Sign=WXPay" is the package value the WeChat app-pay request expects.
        req.packageValue = "Sign=WXPay";
        // The server's signature covers these same fields, so each one must reach the request
        // exactly as it was signed.
        req.sign = sign;
        api.sendReq(req);
    }
}
