package com.tuya.smart.activator.scan.qrcode.model;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.scan.qrcode.bean.ScanBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.Collections;

/**
 * Has the cloud parse a scanned code and tells the presenter's handler: 5 with the ScanBean of a code it knows,
 * 6 with the scanned text of a code it does not know, 4 with the error when the parse fails.
 */
public class ScanModel {

    public static final int WHAT_PARSE_SUCCESS = 5;
    public static final int WHAT_PARSE_ERROR = 4;
    public static final int WHAT_UNKNOWN_CODE = 6;
    private static final String API_QRCODE_PARSE = "tuya.m.qrcode.parse";

    private final Handler handler;
    private final ParseBusiness business = new ParseBusiness();
    private boolean destroyed;

    public ScanModel(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public void parseScanResult(final String code) {
        business.parse(code, new Business.ResultListener<String>() {
            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                if (result == null) {
                    send(WHAT_UNKNOWN_CODE, new Result(code));
                } else {
                    send(WHAT_PARSE_SUCCESS, new Result(JSON.parseObject(result, ScanBean.class)));
                }
            }

            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                send(WHAT_PARSE_ERROR, new Result(response.errorCode, response.errorMsg));
            }
        });
    }

    /** Answers that arrive after this are dropped. */
    public void onDestroy() {
        destroyed = true;
    }

    private void send(int what, Result result) {
        if (!destroyed) {
            handler.sendMessage(handler.obtainMessage(what, result));
        }
    }

    private static class ParseBusiness extends Business {
        void parse(String code, ResultListener<String> listener) {
            asyncRequest(API_QRCODE_PARSE, Collections.singletonMap("code", (Object) code), listener);
        }
    }
}
