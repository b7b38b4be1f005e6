/* Stand-in for the smart-home SDK's cloud API client (not served by Maven): posts an API call as JSON to the
   replacement server at Constants.BASE_URL + "atop/<api name>" and answers on the main thread. The server
   answers {success, errorCode, errorMsg, result}. */
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvolio.supermarket.common.Constants;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Both request paths send through one shared OkHttp client and hand the listener its answer on the
 * main thread. A transport failure arrives as errorCode "NETWORK" with the exception's message and
 * a null result. The ApiParams path adds gid and v to the posted values and also reads t. It
 * parses the result into the given type or list only on success, and gives null on failure. The
 * raw-map path passes the result string on both success and failure.
 */
public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Calls apiName with params; the listener gets the answer's result as a JSON string. */
    protected void asyncRequest(String apiName, Map<String, Object> params, ResultListener<String> listener) {
        Request request = new Request.Builder().url(Constants.BASE_URL + "atop/" + apiName)
                .post(RequestBody.create(JSON.toJSONString(params), MediaType.get("application/json"))).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BusinessResponse response = new BusinessResponse();
                response.errorCode = "NETWORK";
                response.errorMsg = e.getMessage();
                main.post(() -> listener.onFailure(response, null, apiName));
            }

            @Override
            public void onResponse(Call call, Response answer) throws IOException {
                JSONObject body = JSON.parseObject(answer.body().string());
                BusinessResponse response = new BusinessResponse();
                response.success = body.getBooleanValue("success");
                response.errorCode = body.getString("errorCode");
                response.errorMsg = body.getString("errorMsg");
                String result = body.getString("result");
                main.post(() -> {
                    if (response.success) {
                        listener.onSuccess(response, result, apiName);
                    } else {
                        listener.onFailure(response, result, apiName);
                    }
                });
            }
        });
    }

    /** Calls params' API; the listener gets the answer's result as a list of type. */
    protected <T> void asyncArrayList(com.tuya.smart.android.base.ApiParams params, Class<T> type,
                                      ResultListener<java.util.ArrayList<T>> listener) {
        call(params, result -> result == null ? null : new java.util.ArrayList<>(JSON.parseArray(result, type)), listener);
    }

    /** Calls params' API; the listener gets the answer's result as type. */
    protected <T> void asyncRequest(com.tuya.smart.android.base.ApiParams params, Class<T> type, ResultListener<T> listener) {
        call(params, result -> result == null ? null : JSON.parseObject(result, type), listener);
    }

    private <T> void call(com.tuya.smart.android.base.ApiParams params, java.util.function.Function<String, T> parse,
                          ResultListener<T> listener) {
        java.util.Map<String, Object> body = new java.util.HashMap<>(params.getPostData());
        body.put("gid", params.getGid());
        body.put("v", params.getApiVersion());
        Request request = new Request.Builder().url(Constants.BASE_URL + "atop/" + params.getApiName())
                .post(RequestBody.create(JSON.toJSONString(body), MediaType.get("application/json"))).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BusinessResponse response = new BusinessResponse();
                response.errorCode = "NETWORK";
                response.errorMsg = e.getMessage();
                main.post(() -> listener.onFailure(response, null, params.getApiName()));
            }

            @Override
            public void onResponse(Call call, Response answer) throws IOException {
                JSONObject json = JSON.parseObject(answer.body().string());
                BusinessResponse response = new BusinessResponse();
                response.success = json.getBooleanValue("success");
                response.errorCode = json.getString("errorCode");
                response.errorMsg = json.getString("errorMsg");
                response.t = json.getLongValue("t");
                T result = response.success ? parse.apply(json.getString("result")) : null;
                main.post(() -> {
                    if (response.success) {
                        listener.onSuccess(response, result, params.getApiName());
                    } else {
                        listener.onFailure(response, null, params.getApiName());
                    }
                });
            }
        });
    }

    /** Nothing is held between calls. */
    public void onDestroy() {
    }
}
