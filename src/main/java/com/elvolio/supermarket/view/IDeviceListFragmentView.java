/*
 * Callbacks a device-list presenter makes on its screen: new device and group data, start and end
 * of loading, a network tip by string resource, the empty background, and home creation.
 */
package com.elvolio.supermarket.view;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/** What DeviceListFragmentPresenter asks of the device list screen. */
public interface IDeviceListFragmentView {

    void updateDeviceData(List<DeviceBean> deviceBeans, List<GroupBean> groupBeans);

    void loadStart();

    void loadFinish();

    void showNetWorkTipView(int resId);

    void hideNetWorkTipView();

    void showBackgroundView();

    void hideBackgroundView();

    void gotoCreateHome();
}
