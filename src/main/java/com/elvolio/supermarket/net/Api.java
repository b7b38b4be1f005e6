/*
 * Builds one shared Retrofit REST client on Constants.BASE_URL. Gson maps bodies, and RxJava 2
 * adapts calls so that RetrofitService methods can return Observable.
 */
package com.elvolio.supermarket.net;

import com.elvolio.supermarket.common.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    private RetrofitService retrofitService;

    private Api(){
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Reads time out after 10 s and writes after 20 s; the connect timeout stays at OkHttp's
        // default.
        httpClient.readTimeout(10000, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(20000, TimeUnit.MILLISECONDS);

        retrofitService = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient.build())
                .build().create(RetrofitService.class);
    }

    public static RetrofitService getRetrofitInstance(){
        return SingletonInstance.INSTANCE.retrofitService;
    }

    /**
     * Holder class: the JVM builds INSTANCE, and with it the Retrofit service, only when
     * getRetrofitInstance first touches it, once and thread-safely.
     */
    public static class SingletonInstance {
        private static final Api INSTANCE = new Api();
    }

}
