/*
 * Sends one request to the cloud API "weather.current.get" with the device id, weather code and
 * coordinates, leaving the response to the Business base class and the caller's listener.
 */
package com.tuya.smart.messagepush.atop;

import com.tuya.smart.android.network.Business;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud's weather API: the value of one weather code at a position.
 */
public class WeatherAtop extends Business {

    private static final String API_WEATHER_CURRENT = "weather.current.get";

    public void getCurrentLocationWeathers(String devId, String code, double lat, double lon, ResultListener<String> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("code", code);
        params.put("lat", lat);
        params.put("lon", lon);
        asyncRequest(API_WEATHER_CURRENT, params, listener);
    }
}
