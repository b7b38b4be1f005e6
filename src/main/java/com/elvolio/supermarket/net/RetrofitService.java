/*
 * Retrofit declaration of the door-opening endpoint: the given body is POSTed unchanged and the
 * raw response arrives through an Observable.
 */
package com.elvolio.supermarket.net;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RetrofitService {

    /**
     * 开门接口
     */
    @POST("DoorDevAPI/pmc/OpenDoor")
    Observable<ResponseBody> openDoor(@Body RequestBody requestBody);



}
