/*
 * Keeps the listeners for the energy management icon's visibility and creates an
 * `EnergyManagementPlugin` for a fragment when the feature is enabled. Register and unregister
 * check membership first, so a listener is held at most once and removing an absent one does
 * nothing. A visibility change is fanned out to every registered listener in registration order.
 * `obtain` takes a resource boolean as the default, lets the `PackConfig` key override it, and
 * returns null when the result is false or the fragment has no usable context.
 */
package com.tuya.smart.homepage.energymagager

import androidx.fragment.app.Fragment
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.api.VisibilityListener
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi
import com.tuya.smart.tuyapackconfig.PackConfig

/**
 * 此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码
 *
 */
@Deprecated("此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class EnergyManagementServiceImpl : AbsEnergyManagementService() {

    companion object {
        private val TAG: String = EnergyManagementServiceImpl::class.java.simpleName

        private const val CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT = "is_energy_support"
    }

    /**
     * A plain mutable list with no locking, so register, unregister and dispatch are expected to
     * run on one thread.
     */
    private val energyManagementIconVisibilityListeners = mutableListOf<VisibilityListener>()

    override fun registerEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        if (!energyManagementIconVisibilityListeners.contains(listener)) {
            energyManagementIconVisibilityListeners.add(listener)
        }
    }

    override fun unregisterEnergyManagementIconVisibilityListener(listener: VisibilityListener) {
        if (energyManagementIconVisibilityListeners.contains(listener)) {
            energyManagementIconVisibilityListeners.remove(listener)
        }
    }

    override fun onEnergyManagementIconVisibilityChange(visibility: Int) {
        energyManagementIconVisibilityListeners.forEach {
            // Each listener's exception is caught and logged on its own, so one failing listener
            // doesn't stop the rest from being notified.
            try {
                it.onVisibilityChanged(visibility)
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    override fun obtain(fragment: Fragment): EnergyManagementApi? {
        L.v(TAG, "obtain with fragment.")
        val localConfigValue =
            fragment.resources.getBoolean(R.bool.is_energy_support)
        L.w(
            TAG,
            "LocalConfig is_energy_support: ${localConfigValue}"
        )

        // The resource value only applies when `PackConfig` has no entry. For example, a resource
        // value of true with `PackConfig` false makes `obtain` return null.
        val packConfigValue =
            PackConfig.getBoolean(CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT, localConfigValue)
        L.w(
            TAG,
            "PackConfig, $CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT: $packConfigValue"
        )
        if (!packConfigValue) {
            L.w(
                TAG,
                "Can't obtain  EnergyManagementApi, $CONFIG_KEY_IS_ENERGY_MANAGEMENT_SUPPORT: $packConfigValue"
            )
            return null
        }
        // Returns null only when there is no context and the fragment is either not added or
        // detached.
        if (fragment.context == null && (!fragment.isAdded || fragment.isDetached)) return null
        return EnergyManagementPlugin(fragment.requireContext(), fragment)
    }
}
