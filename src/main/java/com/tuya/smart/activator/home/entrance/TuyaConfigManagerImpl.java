package com.tuya.smart.activator.home.entrance;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorManager;
import com.tuya.smart.api.router.UrlRouter;
import com.tuyasmart.stencil.event.EventSender;

/**
 * The pairing entrance's flows. A device found by a scan (its uuid, or its devId), a virtual device (as its bundle
 * says) and an offline device (its id) are paired into the current home by the SDK's pairing flow; a cellular
 * device's uuid goes back to its pairing screen; a gateway's sub-devices are added from the gateway's sub-device
 * screens.
 */
public class TuyaConfigManagerImpl {

    /** The action the cloud's QR code parse names for a device's own code (data: uuid). */
    static final String ACTION_DEVICE_BIND = "device_bind";
    private static final TuyaConfigManagerImpl INSTANCE = new TuyaConfigManagerImpl();

    public static TuyaConfigManagerImpl getInstance() {
        return INSTANCE;
    }

    /** A scanned device link: its uuid (and devId, if any) query parameters name the device. */
    public void parseScanResult(Context context, String url) {
        Uri uri = Uri.parse(url);
        addDevice(context, uri.getQueryParameter("uuid"), uri.getQueryParameter("devId"));
    }

    public void addDevice(Context context, String uuid, String devId) {
        TuyaDeviceActivatorManager.INSTANCE.startDeviceActiveAction((Activity) context, uuid, devId);
    }

    public void addVirtualDev(Context context, Bundle bundle) {
        TuyaDeviceActivatorManager.INSTANCE.startVirtualDeviceAction((Activity) context, bundle);
    }

    /** Hands a cellular device's scanned uuid to the cellular pairing screen that asked for the scan. */
    public void notifyGprsConfigUuid(String uuid) {
        EventSender.scanCallBack(uuid, "gprs");
    }

    /** A code the cloud has parsed: a device's own code pairs that device; other actions are not handled here. */
    public void parseScannedData(Context context, String actionName, String actionData, String sourceFrom) {
        if (ACTION_DEVICE_BIND.equals(actionName)) {
            JSONObject data = JSON.parseObject(actionData);
            addDevice(context, data.getString("uuid"), data.getString("devId"));
        }
    }

    public void gotoGatewaySubConfigActivity(Context context, String productId, String devId) {
        Bundle bundle = new Bundle();
        bundle.putString("gwId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "device_gw_sub_device_help_list").putExtras(bundle));
    }

    public void startDeviceReActiveGuide(Context context, String deviceId) {
        TuyaDeviceActivatorManager.INSTANCE.startDeviceActiveAction((Activity) context, null, deviceId);
    }
}
