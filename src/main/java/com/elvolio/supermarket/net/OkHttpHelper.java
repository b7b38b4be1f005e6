/*
 * Sends the shop's HTTP requests through OkHttp from one process-wide instance. getUserId and
 * loginByAccount hand back an unstarted Call for the caller to execute. postByAsyn and getHide
 * start their requests themselves through enqueue, which reads the whole body on OkHttp's worker
 * thread and posts the result or error to the main thread. Each request goes through
 * getOkHttpClient, so it runs on a newly built client whose logging follows the app's debuggable
 * flag.
 */
package com.elvolio.supermarket.net;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.elvolio.supermarket.base.MyApplication;
import com.elvolio.supermarket.common.Constants;
import com.elvolio.supermarket.utils.OkHttpCallBack;
import com.elvolio.supermarket.utils.PreferenceHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpHelper {

    private OkHttpClient mOkHttpClient;

    /**
     * Created lazily by getInstance; the second null check inside the lock keeps two racing
     * threads from both constructing one.
     */
    private static OkHttpHelper mOkHttpHelper;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static OkHttpHelper getInstance() {
        if (null == mOkHttpHelper) {
            synchronized (OkHttpHelper.class) {
                if (null == mOkHttpHelper) {
                    mOkHttpHelper = new OkHttpHelper();
                }
            }
        }
        return mOkHttpHelper;
    }

    /**
     * Every call builds a fresh client and keeps only the latest in mOkHttpClient. A debuggable
     * build logs full request and response bodies (BODY level); other builds log nothing.
     */
    public OkHttpClient getOkHttpClient() {
        boolean debuggable = (MyApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        return mOkHttpClient;
    }

    //GET方法获取user信息
    public Call getUserId(String userId) {
        // The raw userId becomes the whole query string, with no parameter name and no URL
        // encoding; for example "42" gives ZDY_USERINFO?42.
        String url = Constants.ZDY_USERINFO + "?" + userId;
        Request request = new Request.Builder().url(url).get().build();
        return getOkHttpClient().newCall(request);
    }

    /**
     * 登录
     */
    public Call loginByAccount(String account) {
        String url = Constants.ACCOUNT_LOGIN;
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        // The body is the JSON object {"account": account}, sent with the utf-8 JSON media type.
        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(json, JSON);
        Request request = new Request.Builder().url(url).post(body).build();
        return getOkHttpClient().newCall(request);
    }

    /** Form POST of params (copied now, so the caller may reuse its map); the answer comes on the main thread. */
    public void postByAsyn(String url, Map<String, Object> params, OkHttpCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values become text through String.valueOf, so a null value is sent as the word null
            // and the number 5 as "5".
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(url, new Request.Builder().url(url).post(form.build()).build(), callBack);
    }

    /**
     * GET carrying the shop token from sign-in ("supermarketToken") as the parameter "token", by which the shop
     * server knows the user; the answer comes on the main thread, with url as given.
     */
    public void getHide(String url, OkHttpCallBack callBack) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, before any request is
        // started.
        HttpUrl.Builder withToken = HttpUrl.get(url).newBuilder();
        String token = PreferenceHelper.getValue("supermarketToken");
        // Without a saved token no parameter is added; query parameters already in url are kept
        // either way.
        if (!token.isEmpty()) {
            withToken.addQueryParameter("token", token);
        }
        enqueue(url, new Request.Builder().url(withToken.build()).get().build(), callBack);
    }

    private void enqueue(final String url, Request request, final OkHttpCallBack callBack) {
        // Callbacks are moved onto the main looper, so OkHttpCallBack runs on the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callBack.onFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full here, off the main thread. Any HTTP status, error
                    // codes included, reaches onSuccess together with its body.
                    final String body = response.body().string();
                    main.post(() -> callBack.onSuccess(url, body));
                } catch (IOException e) {
                    main.post(() -> callBack.onFailed(e));
                } finally {
                    // Closing frees the connection whether reading worked or failed.
                    response.close();
                }
            }
        });
    }
}
