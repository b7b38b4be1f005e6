/* Stand-in for the smart-home activator bundle (its pairing screens and the devices are the SDK's and can't be had):
   a plain dialog that pairs a device into the current home (as the app's family service names it): a new switch, the
   device a scan or a re-activation names, or a virtual device; it tells the listeners and posts the device's
   DevControlPanelEventModel on the SDK's event bus. */
package com.tuya.smart.activator.plug.mesosphere;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.tuya.smart.activator.plug.mesosphere.api.ITuyaDeviceActiveListener;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.event.type.DevControlPanelEventModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class TuyaDeviceActivatorManager {

    public static final TuyaDeviceActivatorManager INSTANCE = new TuyaDeviceActivatorManager();
    private static final String SWITCH_SCHEMA = "[{\"id\":1,\"code\":\"switch_led\",\"type\":\"bool\"}]";

    private final List<ITuyaDeviceActiveListener> listeners = new CopyOnWriteArrayList<>();

    /** Pairs a new switch. */
    public void startDeviceActiveAction(Activity activity) {
        pair(activity, null, home -> StandInCloud.addDevice(home, null, "新设备", SWITCH_SCHEMA,
                Collections.singletonMap("1", false)));
    }

    /** Pairs the device the cloud knows by uuid (else by devId): a scanned device, or an offline one again. */
    public void startDeviceActiveAction(Activity activity, String uuid, String devId) {
        pair(activity, uuid == null ? devId : uuid, home -> StandInCloud.bindDevice(home, uuid, devId));
    }

    /** Adds a virtual device of the product that bundle names ("productId"), called by its "name" or the product id. */
    public void startVirtualDeviceAction(Activity activity, Bundle bundle) {
        String productId = bundle.getString("productId");
        String name = bundle.getString("name", productId);
        pair(activity, name, home -> {
            DeviceBean device = StandInCloud.addDevice(home, null, name, SWITCH_SCHEMA, Collections.singletonMap("1", false));
            device.setNetwork(productId, null, false, "wifi", null, null);
            return device;
        });
    }

    /** Asks to pair into the current home (what: the device named, if any); pairing gives the device, or null. */
    private void pair(Activity activity, String what, Function<HomeBean, DeviceBean> pairing) {
        AbsBizBundleFamilyService family = (AbsBizBundleFamilyService) MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        HomeBean home = family == null ? null : StandInCloud.home(family.getCurrentHomeId());
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle("Add device (stand-in)");
        if (home == null) {
            dialog.setMessage("no current home").setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        dialog.setMessage(what == null ? home.getName() : home.getName() + ": " + what)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    DeviceBean device = pairing.apply(home);
                    if (device == null) {
                        Toast.makeText(activity, "no such device: " + what, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (ITuyaDeviceActiveListener l : listeners) {
                        l.onDevicesAdd(Collections.singletonList(device.getDevId()));
                    }
                    TuyaSmartSdk.getEventBus().post(new DevControlPanelEventModel(device.getDevId()));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void addListener(ITuyaDeviceActiveListener listener) {
        listeners.add(listener);
    }
}
