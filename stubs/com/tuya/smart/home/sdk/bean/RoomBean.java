/* Stand-in for the smart-home SDK's RoomBean (not served by Maven): a room of a home and the devices in it. */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomBean {

    private final long roomId;
    private final String name;
    private final List<DeviceBean> deviceList = new CopyOnWriteArrayList<>();

    public RoomBean(long roomId, String name) {
        this.roomId = roomId;
        this.name = name;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }
}
