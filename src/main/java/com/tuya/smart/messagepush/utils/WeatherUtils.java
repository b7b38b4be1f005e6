/*
 * Obtains the phone's coordinates through the app's LocationService and uses them to fetch weather
 * for a device. getCurrentLocationWeather passes a callback to getLocationData. That method uses
 * the cached fix if it is usable and otherwise waits for a fresh one, then wraps the coordinates
 * in a WeatherModel. The model feeds a WeatherAtop request whose string result or failure reaches
 * the caller's callback. hasPermission only logs the permission state before startLocation, which
 * resolves a location the same way and only logs it.
 */
package com.tuya.smart.messagepush.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.messagepush.atop.WeatherAtop;
import com.tuyasmart.stencil.bean.location.LocationBean;
import com.tuyasmart.stencil.location.LocationService;

public class WeatherUtils {
    private static final String TAG = "WeatherUtils";

    public WeatherUtils() {
        L.i(TAG, "init");

    }

    private void startLocation() {
        L.i(TAG, "startLocation");
        LocationService locationService = MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        if (null == locationService) {
            L.e(TAG, "locationService is null");
            return;
        }
        LocationBean location = locationService.getLocation();
        // A cached fix is used only when both coordinates are above zero; otherwise a fresh fix is
        // requested and handled asynchronously in the listener.
        if (location != null && location.getLon() > 0 && location.getLat() > 0) {
            L.i(TAG, "getLocation() lon:" + location.getLon() + ", lat:" + location.getLat());
            setWeatherModel(location.getLon(), location.getLat());
        } else {
            // The listener receives longitude first, then latitude, matching setWeatherModel's
            // parameter order.
            locationService.getLocationImmediate((lon, lat) -> {
                L.i(TAG, "getLocationImmediate lat: " + lat + ", lon:" + lon);
                setWeatherModel(lon, lat);
            });
        }
    }

    public void getLocationData(LocationCallback callback) {
        L.i(TAG, "getLocationData");
        LocationService locationService = MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        // Without a LocationService the method returns quietly, so the callback is never called
        // and a caller waiting on it gets no result.
        if (null == locationService) {
            L.e(TAG, "locationService is null");
            return;
        }
        L.i(TAG, "LocationService");
        LocationBean location = locationService.getLocation();
        if (location != null && location.getLon() > 0 && location.getLat() > 0) {
            L.i(TAG, "getLocation()");
            if (callback != null) {
                callback.run(setWeatherModel(location.getLon(), location.getLat()));
            }
        } else {
            // Here the callback runs later, from the location listener, rather than before this
            // method returns.
            locationService.getLocationImmediate((lon, lat) -> {
                if (callback != null) {
                    callback.run(setWeatherModel(lon, lat));
                }
            });
        }
    }

    /**
     * Nothing is stored: it returns a new WeatherModel stamped with the current wall-clock time in
     * milliseconds.
     */
    private WeatherModel setWeatherModel(double lon, double lat) {
        L.i(TAG, "setWeatherModel lon:" + lon + ", lat:" + lat);
        WeatherModel weatherModel = new WeatherModel();
        weatherModel.lat = lat;
        weatherModel.lon = lon;
        weatherModel.time = System.currentTimeMillis();
        return weatherModel;
    }

    /**
     * Fetches weather for devId at the current location, passing code through to the request.
     * Results arrive asynchronously; if no location service exists, neither onSuccess nor onError
     * is called.
     */
    public void getCurrentLocationWeather(String devId, String code, ITuyaResultCallback<String> callback) {
        L.i(TAG, "getCurrentLocationWeather code:" + code);
        getLocationData(weatherModel -> {
            WeatherAtop weatherAtop = new WeatherAtop();
            weatherAtop.getCurrentLocationWeathers(devId, code, weatherModel.lat, weatherModel.lon, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                    L.e(TAG, "weatherAtop: " + bizResult + ", bizResponse:" + JSONObject.toJSONString(bizResponse));
                    if (callback != null) {
                        // Failure details are only logged; the caller receives a null code and a
                        // null message.
                        callback.onError(null, null);
                    }
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                    L.i(TAG, "weatherAtop: " + bizResult);
                    if (callback != null) {
                        callback.onSuccess(bizResult);
                    }
                }
            });
        });
    }

    /**
     * On API 23 and above it only logs whether both location permissions are granted;
     * startLocation runs whatever the outcome.
     */
    public void hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int fineLocation = ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocation = ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (coarseLocation == PackageManager.PERMISSION_DENIED || fineLocation == PackageManager.PERMISSION_DENIED) {
                L.e(TAG, "is not location permission");
            } else {
                L.i(TAG, "location permission is ok");
            }
        }
        startLocation();
    }

    /**
     * Receives the WeatherModel once coordinates are known, from either the cached or the fresh
     * fix.
     */
    interface LocationCallback {
        void run(WeatherModel weatherModel);
    }

    /**
     * Plain holder of the coordinates plus the time the model was created, in epoch milliseconds.
     */
    static class WeatherModel {
        double lat;
        double lon;
        long time;
    }
}
