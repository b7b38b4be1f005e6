/*
 * Runs under the block name "home_update_beacon_status": reads the current home from the SDK's
 * local cache and passes its device list to the device list client, while a failure is only
 * logged.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.device.list.client.api.TuyaDeviceListBizClient
import com.tuya.smart.homepage.getService

/** "home_update_beacon_status": hands the device list the current home's devices as last known, with their states. */
class BeaconStatusUpdateBlock(activity: FragmentActivity) : BaseLogicBlock(activity, "home_update_beacon_status") {

    override fun run(bundle: Bundle?) {
        // Without a family service there is no home id, so the run ends with nothing read or
        // logged.
        val homeId = getService(AbsFamilyService::class)?.currentHomeId ?: return
        // Reads the cached home, unlike HomeRefreshBlock, which asks for the home detail.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeLocalCache(object : ITuyaHomeResultCallback {
            override fun onSuccess(home: HomeBean) {
                TuyaDeviceListBizClient.INSTANCE.notifyDeviceData(home.deviceList)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                log("BeaconStatusUpdateBlock", "no home $homeId: $errorMsg")
            }
        })
    }
}
