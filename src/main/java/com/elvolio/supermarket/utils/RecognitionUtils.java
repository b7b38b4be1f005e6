package com.elvolio.supermarket.utils;

import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.net.OkHttpHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Server requests of the intercom and of the picture recognition; each answer is one field of the reply's JSON. */
public class RecognitionUtils {

    /** Opens the door unit doorNumber; success gets the server's message (errmsg), whatever it says. */
    public static void openTheDoor(String token, String doorNumber, TokenCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("Accesstoken", token);
        params.put("DoorDevId", doorNumber);
        OkHttpHelper.getInstance().postByAsyn(Constants.ZDY_OPENDOOR, params, field("errmsg", callback));
    }

    /** Success gets the address of the picture shown for userId (result). */
    public static void getDisplayImage(String userId, TokenCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        OkHttpHelper.getInstance().postByAsyn(Constants.ZDY_DISPLAYIMAGE, params, field("result", callback));
    }

    /** Success gets the access token of the recognition service (access_token). */
    public static void getAuth(TokenCallback callback) {
        OkHttpHelper.getInstance().getHide(Constants.AIP_TOKEN, field("access_token", callback));
    }

    private static OkHttpCallBack field(final String name, final TokenCallback callback) {
        return new OkHttpCallBack() {
            @Override
            public void onSuccess(String url, String json) {
                try {
                    callback.success(new JSONObject(json).getString(name));
                } catch (JSONException e) {
                    callback.failed(e);
                }
            }

            @Override
            public void onFailed(IOException e) {
                callback.failed(e);
            }
        };
    }
}
