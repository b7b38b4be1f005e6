/*
 * Routes gateway sub-device URLs: each call reads the gateway id from the bundle, looks the
 * gateway up in the activation device cache, and opens the sub-device help list, the sub-device
 * search screen or the lightning search screen. For gateways shared with the current user, the two
 * sub-device routes are gated by a pack configuration flag, with a boolean resource passed
 * alongside the key; when the flag is off, a toast explains it instead of opening anything.
 */
package com.tuya.smart.activator.panel.search;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.activator.core.kit.devicecore.TyActivatorDeviceCoreKit;
import com.tuya.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity;
import com.tuya.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity;
import com.tuya.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuya.smart.utils.ToastUtil;

public class TuyaAutoScanApp extends ModuleApp {

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (context == null) {
            return;
        }
        // Read before the switch because every case needs it; the device lookup also runs for the
        // lightning case, which ignores the result.
        String gwId = bundle.getString("gwId");
        DeviceBean dev = TyActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDev(gwId);
        boolean isSubDevAddable = context.getResources().getBoolean(R.bool.is_shared_gateway_subdevice_addable);
        // URLs not matched by any case fall out of the switch with no action, since there is no
        // default.
        switch (url) {
            case "device_gw_sub_device_help_list":

            case "presentGatewayCategroy": {
                boolean isShareDeviceCommandSuppported = PackConfig.getBoolean("is_shared_gateway_subdevice_addable", isSubDevAddable);
                // An unknown gateway id yields no device, and the route then ends without opening
                // anything or showing a message.
                if (dev != null) {
                    // Owned gateways always proceed; only shared ones depend on the flag.
                    if (dev.isShare) {
                        if (isShareDeviceCommandSuppported) {
                            SubDeviceConfigHelpListActivity.Companion.actionStart(context, gwId);
                        } else {
                            ToastUtil.shortToast(TuyaSdk.getApplication(), context.getResources().getString(R.string.ty_config_share_gw_not_support));
                        }
                    } else SubDeviceConfigHelpListActivity.Companion.actionStart(context, gwId);
                }
                break;
            }
            case "device_only_search_config_gw_sub":{
                boolean isShareDeviceCommandSuppported = PackConfig.getBoolean("is_shared_gateway_subdevice_addable", isSubDevAddable);
                if (dev != null) {
                    if (dev.isShare) {
                        if (isShareDeviceCommandSuppported) {
                            SubDeviceConfigSearchActivity.Companion.actionStart(context, gwId);
                        } else {
                            ToastUtil.shortToast(TuyaSdk.getApplication(), context.getResources().getString(R.string.ty_config_share_gw_not_support));
                        }
                    }else SubDeviceConfigSearchActivity.Companion.actionStart(context, gwId);
                }
                break;
            }
            // Needs no device record, so it opens even when gwId is missing from the cache.
            case "config_lightning_search_config":{
                DeviceLightningConfigActivity.startLightningAction(context,gwId);
                break;
            }
        }

    }
}
