package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.getService

/**
 * "home_blue_location_permission_result": once Bluetooth and location are granted (bundle "granted"), the
 * Bluetooth devices' states are read again.
 */
class BlueAndLocationPermissionResultBlock(activity: Activity, owner: LifecycleOwner) :
    BaseLogicBlock(owner, "home_blue_location_permission_result") {

    override fun run(bundle: Bundle?) {
        if (bundle?.getBoolean("granted") == true) {
            getService(AbsHomeCommonLogicService::class)?.executeBlock("home_update_beacon_status")
        }
    }
}
