package com.elvolio.supermarket.utils;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Pays a signed Alipay order string off the main thread and reports on it. */
public class AlipayUtils {

    public static void pay(String orderInfo, Activity activity, PayCallback callback) {
        Observable.fromCallable(() -> new PayTask(activity).payV2(orderInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.success(new PayResult(result)), callback::error);
    }
}
