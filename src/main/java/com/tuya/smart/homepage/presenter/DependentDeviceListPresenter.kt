/*
 * Registers five home-page logic blocks (refresh, device grouping, device click, beacon status and
 * Bluetooth/location permission results) with the shared home common logic service as soon as an
 * instance is built. The activity is passed to each block's constructor, and three of them receive
 * it twice. Nothing else is done after construction, so the instance only serves to trigger these
 * registrations.
 */
package com.tuya.smart.homepage.presenter

import androidx.fragment.app.FragmentActivity
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.block.inner.BeaconStatusUpdateBlock
import com.tuya.smart.homepage.common.block.inner.BlueAndLocationPermissionResultBlock
import com.tuya.smart.homepage.common.block.inner.DeviceGroupBlock
import com.tuya.smart.homepage.common.block.inner.HomeDeviceClickBlock
import com.tuya.smart.homepage.common.block.inner.HomeRefreshBlock

@Deprecated("此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class DependentDeviceListPresenter(private val activity: FragmentActivity) {
    init {
        // A null lookup result skips the whole block, so no logic is registered and construction
        // still succeeds.
        val homeCommonLogicService = MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
        homeCommonLogicService?.let {
            it.addLogic(
                HomeRefreshBlock(activity).apply {
                    // Each block is configured with the same arguments before it is handed to
                    // addLogic, so configuration is finished before the service holds it.
                    setCustomBehavior(false, 0)
                }
            )
            it.addLogic(
                DeviceGroupBlock(activity, activity).apply {
                    setCustomBehavior(false, 0)
                }
            )
            it.addLogic(
                HomeDeviceClickBlock(activity, activity).apply {
                    setCustomBehavior(false, 0)
                }
            )
            it.addLogic(
                BeaconStatusUpdateBlock(activity).apply {
                    setCustomBehavior(false, 0)
                }
            )
            it.addLogic(
                BlueAndLocationPermissionResultBlock(activity, activity).apply {
                    setCustomBehavior(false, 0)
                }
            )
        }

    }

}
