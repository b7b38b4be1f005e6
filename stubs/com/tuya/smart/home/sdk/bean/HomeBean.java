/* Stand-in for the smart-home SDK's HomeBean (not served by Maven): a home with its rooms, devices and groups. */
package com.tuya.smart.home.sdk.bean;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the SDK's HomeBean, this has no setters: id and name are fixed, and lists start empty.
 */
public class HomeBean {

    private final long homeId;
    private final String name;
    private final List<RoomBean> rooms = new CopyOnWriteArrayList<>();
    private final List<DeviceBean> deviceList = new CopyOnWriteArrayList<>();
    private final List<GroupBean> groupList = new CopyOnWriteArrayList<>();

    public HomeBean(long homeId, String name) {
        this.homeId = homeId;
        this.name = name;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }
}
