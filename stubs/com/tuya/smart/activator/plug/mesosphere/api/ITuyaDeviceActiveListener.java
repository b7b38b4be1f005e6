/* Stand-in for the smart-home activator bundle's listener (not served by Maven). */
package com.tuya.smart.activator.plug.mesosphere.api;

import java.util.List;

public interface ITuyaDeviceActiveListener {

    void onDevicesAdd(List<String> devIds);

    void onRoomDataUpdate();

    void onOpenDevicePanel(String devId);
}
