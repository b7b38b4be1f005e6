/* Stand-in for the smart-home device panels (they are the SDK's and can't be had): a plain dialog with the device's
   (or group's) name and its data points. */
package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.app.AlertDialog;

import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class StandInPanelCallerService extends AbsPanelCallerService {

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        DeviceBean device = StandInCloud.findDevice(devId);
        new AlertDialog.Builder(activity)
                .setTitle(device == null ? devId : device.getName())
                .setMessage(device == null ? "device removed" : String.valueOf(device.getDps()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void goPanelWithCheckAndTip(Activity activity, long groupId, boolean isGroup) {
        GroupBean group = StandInCloud.findGroup(groupId);
        new AlertDialog.Builder(activity)
                .setTitle(group == null ? String.valueOf(groupId) : group.getName())
                .setMessage(group == null ? "group dismissed" : "group")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void goUniversalPanel(Activity activity, com.tuya.smart.sdk.bean.ProductBean.UiInfo uiInfo, String productId,
                                 long i18nTime, String devId, android.os.Bundle extras) {
        new AlertDialog.Builder(activity)
                .setTitle(uiInfo == null ? productId : uiInfo.getName())
                .setMessage("panel " + productId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
