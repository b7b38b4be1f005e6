/*
 * Starts a firmware upgrade check for a device, through one of two routes. A plain device, or any
 * call to upgradeMeshDevice, uses an AbsOTACheckService found by interface name. A BLE mesh device
 * in upgrade uses an IFirmwareUpgrade presenter, which is built on first use and kept in a field
 * until onDestroy shuts it down and clears it. onDestroy also tears down the looked-up service.
 * upgrade, upgradeMeshDevice and onDestroy catch every Throwable, so no failure reaches the
 * caller.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.action;

import android.app.Activity;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;

public class OTAUpgradeManager {

    /**
     * Set only by the BLE mesh branch of upgrade and reset to null by onDestroy.
     */
    private IFirmwareUpgrade mFirmwareUpgradePresenter;

    public void upgrade(Activity activity, String devId, boolean isBleMesh, boolean demo) {
        try {
            // Only proceed for a known device and a live activity
            if (InnerDeviceCoreProxy.getDeviceBean(devId) == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (!isBleMesh) {
                AbsOTACheckService service = MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService.class.getName());
                if (service != null) {
                    service.autoCheck(activity, devId);
                }
            } else {
                // The presenter is built from the activity and devId of the first BLE mesh call,
                // then reused on later calls until onDestroy clears it.
                if (mFirmwareUpgradePresenter == null) {
                    mFirmwareUpgradePresenter = BLEBusiness.INSTANCE.getBleFirmwareUpgrade(activity, devId);
                }
                // In demo mode the presenter is still built and kept, but autoCheck is not
                // started.
                if (!demo && mFirmwareUpgradePresenter != null) {
                    mFirmwareUpgradePresenter.autoCheck();
                }
            }
        } catch (Throwable e) {
        }
    }


    /**
     * Takes the same service route as upgrade with isBleMesh false and never touches the BLE
     * presenter.
     */
    public void upgradeMeshDevice(Activity activity, String devId) {
        try {
            // Only proceed for a known device and a live activity
            if (InnerDeviceCoreProxy.getDeviceBean(devId) == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            AbsOTACheckService service = MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService.class.getName());
            if (service != null) {
                service.autoCheck(activity, devId);
            }
        } catch (Throwable e) {

        }
    }

    public void onPause() {

    }

    public void onDestroy() {
        try {
            // The presenter is destroyed and then nulled, so the next BLE mesh upgrade builds a
            // fresh one instead of reusing a destroyed instance.
            if (this.mFirmwareUpgradePresenter != null) {
                this.mFirmwareUpgradePresenter.onDestroy();
                this.mFirmwareUpgradePresenter = null;
            }

            AbsOTACheckService service = MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService.class.getName());
            if (service != null) {
                service.onDestroy();
            }
        } catch (Throwable e) {
        }

    }

}
