/* Stand-in for the smart-home activator bundle (its pairing screens and the devices are the SDK's and can't be had):
   a plain dialog that pairs one switch device into the current home (as the app's family service names it) and tells
   the listeners. */
package com.tuya.smart.activator.plug.mesosphere;

import android.app.Activity;
import android.app.AlertDialog;

import com.tuya.smart.activator.plug.mesosphere.api.ITuyaDeviceActiveListener;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaDeviceActivatorManager {

    public static final TuyaDeviceActivatorManager INSTANCE = new TuyaDeviceActivatorManager();
    private static final String SWITCH_SCHEMA = "[{\"id\":1,\"code\":\"switch_led\",\"type\":\"bool\"}]";

    private final List<ITuyaDeviceActiveListener> listeners = new CopyOnWriteArrayList<>();

    public void startDeviceActiveAction(Activity activity) {
        AbsBizBundleFamilyService family = (AbsBizBundleFamilyService) MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        HomeBean home = family == null ? null : StandInCloud.home(family.getCurrentHomeId());
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("Add device (stand-in)");
        if (home == null) {
            dialog.setMessage("no current home").setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        dialog.setMessage(home.getName())
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    DeviceBean device = StandInCloud.addDevice(home, null, "新设备", SWITCH_SCHEMA,
                            Collections.singletonMap("1", false));
                    for (ITuyaDeviceActiveListener l : listeners) {
                        l.onDevicesAdd(Collections.singletonList(device.getDevId()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void addListener(ITuyaDeviceActiveListener listener) {
        listeners.add(listener);
    }
}
