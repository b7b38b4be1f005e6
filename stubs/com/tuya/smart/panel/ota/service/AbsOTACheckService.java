/* Stand-in for the smart-home OTA module's check service (the OTA module and its firmware server are not rebuilt):
   a check tells, in a plain dialog, that the device's firmware is up to date, as the stand-in cloud offers no newer
   firmware. Registered as data (META-INF/services). */
package com.tuya.smart.panel.ota.service;

import android.app.Activity;
import android.app.AlertDialog;

import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

public class AbsOTACheckService {

    private AlertDialog dialog;

    public void autoCheck(Activity activity, String devId) {
        DeviceBean device = StandInCloud.findDevice(devId);
        if (device == null) {
            return;
        }
        onDestroy();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(device.getName())
                .setMessage("Firmware is up to date")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
