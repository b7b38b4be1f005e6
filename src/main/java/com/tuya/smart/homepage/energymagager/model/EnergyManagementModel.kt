/*
 * Both lookups load the home's detail from the SDK and scan its device list with isMeter, and
 * results and SDK errors go straight to the caller's listener.
 */
package com.tuya.smart.homepage.energymagager.model

import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.ProductBean

/**
 * A home has energy management when one of its devices meters electricity (a data point coded "cur_power" or
 * "add_ele"); the energy panel is that device's.
 */
class EnergyManagementModel {

    fun checkEnergyManagementEntrance(homeId: Long, listener: EnergyManagementResultListener) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(home: HomeBean) {
                // The first metering device wins; e.g. a plug listing "cur_power" ahead of a meter
                // makes the plug's id the reported one.
                val meter = home.deviceList.firstOrNull { isMeter(it) }
                // With no meter the listener gets false and an empty device id.
                listener.onSuccess(meter != null, meter?.devId ?: "")
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                listener.onError(errorCode, errorMsg)
            }
        })
    }

    fun getEnergyManagementEntranceInfo(homeId: Long, productIds: String?, needUi: Boolean, listener: EnergyManagementPanelInfoResultListener) {
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(home: HomeBean) {
                // A device qualifies only when its devId equals productIds and it meters;
                // otherwise the error code "NO_ENERGY_PANEL" is sent.
                val meter = home.deviceList.firstOrNull { it.devId == productIds && isMeter(it) }
                if (meter == null) {
                    listener.onError("NO_ENERGY_PANEL", "no energy meter $productIds")
                } else {
                    // UI info, with kind "energy" and the device's name, is built only when needUi
                    // is set.
                    listener.onSuccess(ProductBean(meter.devId, if (needUi) ProductBean.UiInfo("energy", meter.name) else null, 0L))
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                listener.onError(errorCode, errorMsg)
            }
        })
    }

    private fun isMeter(device: DeviceBean): Boolean {
        val schema = device.productBean?.schemaInfo?.schema ?: return false
        // A plain substring search of the schema JSON: a quoted "cur_power" or "add_ele" anywhere
        // in it counts, and a device with no product or schema never does.
        return schema.contains("\"cur_power\"") || schema.contains("\"add_ele\"")
    }
}
