/*
 * Sends a blocking form-encoded POST with OkHttp and returns the response body as text.
 */
package com.elvolio.supermarket.utils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Form POST to an API that takes its access token in the query string. */
public class HttpUtil {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * params must already be form-encoded text such as "a=1&b=2". The token is appended as given
     * after a '?'. The call blocks until the reply arrives.
     */
    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        Request request = new Request.Builder()
                .url(requestUrl + "?access_token=" + accessToken)
                .post(RequestBody.create(params, FORM))
                .build();
        // The response is closed on return. HTTP error statuses are not thrown; their body text is
        // returned like any other.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
