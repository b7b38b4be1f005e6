/*
 * Runs under "home_data": loads the current home's detail, stores it as
 * FamilyHomeUtils.currentHome, passes its devices to the device list client and posts a
 * HomeDataStatus with the outcome.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.device.list.client.api.TuyaDeviceListBizClient
import com.tuya.smart.homepage.getService
import com.tuya.smart.homepage.presenter.HomeDataStatus
import com.tuya.smart.homepage.utils.FamilyHomeUtils

/**
 * "home_data": reloads the current home with its devices, hands the devices to the device list and publishes
 * whether the load succeeded.
 */
class HomeRefreshBlock(activity: FragmentActivity) : BaseLogicBlock(activity, "home_data") {

    override fun run(bundle: Bundle?) {
        // With no family service the id is 0, and the load still goes ahead with that id.
        val homeId = getService(AbsFamilyService::class)?.currentHomeId ?: 0L
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(home: HomeBean) {
                // Stored before the status is posted, so readers of currentHome, such as the
                // default argument of isFamilyInfoCompleted, already see this home.
                FamilyHomeUtils.currentHome = home
                TuyaDeviceListBizClient.INSTANCE.notifyDeviceData(home.deviceList)
                getService(AbsHomeCommonLogicService::class)?.postData("home_data", HomeDataStatus(true))
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // On failure currentHome keeps its earlier value, and only the false status goes
                // out.
                getService(AbsHomeCommonLogicService::class)?.postData("home_data", HomeDataStatus(false))
            }
        })
    }
}
