/*
 * A non-zero group id from the bundle is handed to the panel caller service, and the step is
 * skipped when that service is not registered.
 */
package com.tuya.smart.homepage.common.block.inner

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.getService
import com.tuya.smart.panelcaller.api.AbsPanelCallerService

/** "home_group_click": opens the tapped group's panel (bundle "groupId"). */
class DeviceGroupBlock(private val activity: Activity, owner: LifecycleOwner) : BaseLogicBlock(owner, "home_group_click") {

    override fun run(bundle: Bundle?) {
        // A null bundle and a missing key both give 0, which the next check treats as no group.
        val groupId = bundle?.getLong("groupId", 0L) ?: 0L
        if (groupId != 0L) {
            getService(AbsPanelCallerService::class)?.goPanelWithCheckAndTip(activity, groupId, true)
        }
    }
}
