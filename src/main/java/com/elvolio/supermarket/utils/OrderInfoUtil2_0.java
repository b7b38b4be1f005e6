/*
 * Builds the parameter set of an Alipay app-pay order, then produces the URL-encoded order string
 * and its RSA or RSA2 signature. buildOrderParamMap fills the fixed fields. buildOrderParam and
 * getSign both read that map: the first encodes the values in insertion order, and the second
 * signs the raw values in key-sorted order.
 */
package com.elvolio.supermarket.utils;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Builds and signs an Alipay app-pay order string on the client. */
public class OrderInfoUtil2_0 {

    /**
     * Sent as app_id in every order.
     */
    private static final String APP_ID = "YOUR_ALIPAY_APP_ID";

    /** bizContent is the order's biz_content JSON. */
    public static Map<String, String> buildOrderParamMap(String bizContent, boolean rsa2) {
        // LinkedHashMap keeps insertion order, which is the order buildOrderParam writes pairs in.
        // The keys below are also inserted alphabetically, so this order matches the sorted order
        // getSign uses.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", APP_ID);
        params.put("biz_content", bizContent);
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        // rsa2 sets only the sign_type label here; getSign needs the same flag so its algorithm
        // matches the label.
        params.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // The time uses the device clock and default time zone, formatted as year-month-day
        // hour:minute:second.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date()));
        params.put("version", "1.0");
        return params;
    }

    /** key=urlencoded(value) pairs joined by '&'. */
    public static String buildOrderParam(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // The '&' goes before every pair but the first, so an empty map gives an empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Only values are URL-encoded; keys are written raw. For example, the value "a b"
            // becomes "a+b".
            sb.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    /** "sign=..." over the sorted raw pairs; the value is empty when the key cannot sign. */
    public static String getSign(Map<String, String> params, String privateKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting gives the signed text a fixed key order. Unlike buildOrderParam, the values here
        // are not URL-encoded.
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(params.get(key));
        }
        try {
            // privateKey is base64 text of a PKCS#8 key; a key that can't be decoded or parsed
            // throws into the catch below.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            // RSA2 signs with SHA-256 and plain RSA with SHA-1.
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.toString().getBytes("UTF-8"));
            // The signature is base64 without line breaks, then URL-encoded so its '+', '/' and
            // '=' survive in a query string.
            return "sign=" + encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
            return "sign=";
        }
    }

    /**
     * Any exception returns the input as given.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
