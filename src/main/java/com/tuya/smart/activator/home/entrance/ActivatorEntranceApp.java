/*
 * Routes module URLs for the device-activation entry point: route first looks the URL up in a
 * static table of activity classes and starts the matching activity with the caller's extras, and
 * only when no class is registered does it fall through to a switch of fixed URL strings. The
 * switch cases read named extras from the bundle, or pass the bundle whole, and hand them to
 * TuyaConfigManagerImpl or to the activation kit's launcher. Other modules reach these cases
 * through URL routing, for example the scan presenter's "device_scan_add" and
 * "scan_parse_qrcode_device_bind" routes.
 */
package com.tuya.smart.activator.home.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.activator.home.entrance.plug.api.bean.ActivatorHomeEntranceBean;
import com.tuya.smart.activator.plug.mesosphere.ActivatorMesophereKit;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.HashMap;
import java.util.Map;

public class ActivatorEntranceApp extends ModuleApp {
    /**
     * Keyed by route URL; a hit here takes precedence over every case of the switch in route.
     */
    private static final Map<String,Class<? extends Activity>> activityMap = new HashMap<>();
    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        // Without a context nothing can be started, so the route is dropped silently.
        if(context == null){
            return;
        }
        // Runs on every call that has a context, whether or not a later branch uses it.
        Wifi.INSTANCE.init(TuyaSdk.getApplication());
        Class<? extends Activity> activityClass = activityMap.get(url);
        if(activityClass != null){
            Intent intent = new Intent(context, activityClass);
            intent.putExtras(bundle);
            boolean isActivity = context instanceof Activity;
            // A non-Activity context, such as an application context, has no task of its own, so
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            if(!isActivity) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A result can only be delivered back to an Activity, so startActivityForResult is
            // used only when the context is one and requestCode is positive; a requestCode of 0 or
            // -1 starts the activity without a result.
            if(isActivity&&requestCode>0)((Activity)context).startActivityForResult(intent,requestCode);else context.startActivity(intent);
            return;
        }
        switch (url) {
            // Both URLs launch the activation kit with a fresh, empty entrance bean.
            case "config_device":
            case "config_device_home":{
                ActivatorMesophereKit.INSTANCE.launch(context,new ActivatorHomeEntranceBean());
                break;
            }
            case "scan_dev_config": {
                String url1 = bundle.getString("url");
                TuyaConfigManagerImpl.getInstance().parseScanResult(context, url1);
                break;
            }
            case "device_scan_add": {
                String uuid = bundle.getString("uuid");
                String devId = bundle.getString("devId");
                TuyaConfigManagerImpl.getInstance().addDevice(context, uuid, devId);
                break;
            }
            case "scan_add_virtual_device": {
                TuyaConfigManagerImpl.getInstance().addVirtualDev(context, bundle);
                break;
            }
            case "scan_gprs_dev_config": {
                String uuid = bundle.getString("uuid");
                TuyaConfigManagerImpl.getInstance().notifyGprsConfigUuid(uuid);
                break;
            }
            case "scan_parse_qrcode_device_bind": {
                String actionName = bundle.getString("action_name");
                String actionData = bundle.getString("action_data");
                String sourceFrom = bundle.getString("source_from");
                TuyaConfigManagerImpl.getInstance().parseScannedData(context, actionName, actionData, sourceFrom);
                break;
            }
            case "device_gw_sub_config": {
                String productId = bundle.getString("productId");
                String devid = bundle.getString("devid");
                TuyaConfigManagerImpl.getInstance().gotoGatewaySubConfigActivity(context, productId, devid);
                break;
            }
            case "device_offline_reconnect": {
                String deviceId = bundle.getString("device_id");
                TuyaConfigManagerImpl.getInstance().startDeviceReActiveGuide(context, deviceId);
                break;
            }
            // Unrecognised URLs are ignored without feedback.
            default:
                break;
        }
    }
}
