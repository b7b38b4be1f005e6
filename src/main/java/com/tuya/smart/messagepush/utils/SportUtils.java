package com.tuya.smart.messagepush.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

public class SportUtils {

    /**
     * The code of data point dpId in the device's product schema (a JSON list of {id, code, ...}); null when the
     * device or the id is unknown.
     */
    public static String getDpToDpCode(String devId, String dpId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            return null;
        }
        JSONArray schema = JSON.parseArray(device.getProductBean().getSchemaInfo().getSchema());
        for (int i = 0; i < schema.size(); i++) {
            JSONObject dp = schema.getJSONObject(i);
            if (dpId.equals(dp.getString("id"))) {
                return dp.getString("code");
            }
        }
        return null;
    }
}
