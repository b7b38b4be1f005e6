/* Stand-in for the smart-home device list bundle's client (not served by Maven): the activity that shows the home's
   devices, and the listeners told of each new device list of the current home. */
package com.tuya.smart.homepage.device.list.client.api;

import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaDeviceListBizClient {

    public interface DeviceDataListener {
        void onDeviceListChanged(List<DeviceBean> devices);
    }

    public static final TuyaDeviceListBizClient INSTANCE = new TuyaDeviceListBizClient();
    private static WeakReference<FragmentActivity> activity = new WeakReference<>(null);
    private final List<DeviceDataListener> listeners = new CopyOnWriteArrayList<>();

    public static void initWith(FragmentActivity host) {
        activity = new WeakReference<>(host);
    }

    public static FragmentActivity getActivity() {
        return activity.get();
    }

    public void addDeviceDataListener(DeviceDataListener listener) {
        listeners.add(listener);
    }

    public void removeDeviceDataListener(DeviceDataListener listener) {
        listeners.remove(listener);
    }

    public void notifyDeviceData(List<DeviceBean> devices) {
        for (DeviceDataListener l : listeners) {
            l.onDeviceListChanged(devices);
        }
    }
}
