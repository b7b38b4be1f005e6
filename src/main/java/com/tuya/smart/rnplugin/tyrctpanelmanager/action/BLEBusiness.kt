/*
 * Builds an IFirmwareUpgrade bound to one activity and device, which forwards autoCheck and
 * onDestroy to the AbsOTACheckService registered in MicroServiceManager.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.action

import android.app.Activity
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.panel.ota.api.IFirmwareUpgrade
import com.tuya.smart.panel.ota.service.AbsOTACheckService

/**
 * Firmware upgrades of BLE (mesh) devices, run through the OTA module's check service.
 */
object BLEBusiness {

    fun getBleFirmwareUpgrade(activity: Activity, devId: String): IFirmwareUpgrade {
        return object : IFirmwareUpgrade {
            /**
             * Looked up on every call, not cached. When no such service is registered, both
             * methods do nothing.
             */
            private fun service(): AbsOTACheckService? =
                MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService::class.java.name)

            override fun autoCheck() {
                service()?.autoCheck(activity, devId)
            }

            override fun onDestroy() {
                service()?.onDestroy()
            }
        }
    }
}
