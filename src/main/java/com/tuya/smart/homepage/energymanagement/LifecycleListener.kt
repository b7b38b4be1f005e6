package com.tuya.smart.homepage.energymanagement

import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.simple.SimpleLifecycleWrapper
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homepage.getService

/** Back from the energy panel, the entrance is checked again for the current home. */
internal class LifecycleListener(private val presenter: EnergyManagementPresenter) : SimpleLifecycleWrapper() {

    override fun onResume(owner: LifecycleOwner) {
        if (presenter.backFromPanel) {
            presenter.backFromPanel = false
            val homeId = getService(AbsFamilyService::class)?.currentHomeId ?: return
            presenter.checkHomeEnergyManagementEntrance(homeId, null)
        }
    }
}
