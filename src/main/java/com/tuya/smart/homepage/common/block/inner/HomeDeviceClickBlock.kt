/*
 * Opens the device's panel, then posts the device id under the same block name to the common logic
 * service's listeners.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.getService
import com.tuya.smart.panelcaller.api.AbsPanelCallerService

/** "home_device_click": opens the tapped device's panel (bundle "devId") and tells the home page of the tap. */
class HomeDeviceClickBlock(private val activity: Activity, owner: LifecycleOwner) : BaseLogicBlock(owner, "home_device_click") {

    override fun run(bundle: Bundle?) {
        // Without a bundle or a "devId" the run ends before either service is asked.
        val devId = bundle?.getString("devId") ?: return
        getService(AbsPanelCallerService::class)?.goPanelWithCheckAndTip(activity, devId)
        // Posted even when no panel caller service is registered.
        getService(AbsHomeCommonLogicService::class)?.postData("home_device_click", devId)
    }
}
