/*
 * Decides when the presenter re-checks the home-page menu entrances (security, energy management,
 * IPC preview and election gateway) for the current family. A lazily built SimpleFamilyIdLogic
 * supplies the family id and triggers a security check whenever it changes to a non-zero value.
 * onFragmentOnCreate starts that listener and subscribes to three data events from the common
 * logic service. Each event posts a delayed message to a Handler, and the Handler runs the
 * matching checks. A family id of 0 counts as "no family", so the guarded checks are skipped.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import android.os.Handler
import android.os.Message

import androidx.fragment.app.Fragment

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.menu.api.AbsHomeMenuLogic
import com.tuya.smart.homepage.menu.api.HomePageMenuContract
import com.tuya.smart.homepage.simple.OnFamilyChange
import com.tuya.smart.homepage.simple.SimpleFamilyIdLogic

@Deprecated("此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class HomeMenuLogic(private val fragment: Fragment, internal val presenter: HomePageMenuContract.Presenter) :
    AbsHomeMenuLogic() {

    companion object {
        private val TAG = HomeMenuLogic::class.java.simpleName
    }

    /**
     * Built on first access, which is normally the addListener call in onFragmentOnCreate; a
     * change to 0 is logged but starts no check.
     */
    private val familyIdLogic: SimpleFamilyIdLogic by lazy {
        SimpleFamilyIdLogic(
            fragment,
            object : OnFamilyChange {
                override fun onFamilyIdChange(familyId: Long) {
                    L.d(TAG, "familyId changed, familyId is $familyId.")
                    if (familyId != 0L) {
                        presenter.checkHomeSecurityEntrance(familyId, null)
                    }
                }
            }
        )
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object.
     * Message 0 means home data loaded and message 1 means the device list changed.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    checkShowEntranceAfterLoadDeviceData()
                    // Unlike the other checks, this passes the family id without a zero guard.
                    presenter.checkIpcPreviewEntrance(familyIdLogic.familyId)
                }
                1 -> checkShowEntrance()
            }
        }
    }

    private var homeMenuView: HomePageMenuContract.View<*>? = null

    init {
        // A safe cast, so the field stays null when the fragment does not implement the menu view.
        homeMenuView = fragment as? HomePageMenuContract.View<*>?
    }

    override fun onFragmentOnCreate(activity: Activity, fragment: Fragment) {
        familyIdLogic.addListener()
        MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)?.apply {
            addDataObserver<Any>(
                "home_data",
                fragment
            ) {
                L.d(TAG, "onDevicesReady")
                // Removing the pending message before reposting it debounces events: three
                // home_data events 0.5 s apart give one check, 2 s after the last event.
                mHandler.removeMessages(0)
                mHandler.sendEmptyMessageDelayed(0, 2 * 1000)
            }

            addDataObserver<Any>(
                "home_device_add",
                fragment
            ) {
                L.d(TAG, "onDevicesAdd")
                //设备添加了，延迟2s再次检查
                mHandler.removeMessages(1)
                mHandler.sendEmptyMessageDelayed(1, 2 * 1000)
            }

            addDataObserver<String>(
                "home_device_remove", fragment) {
                    // The device id is only logged; removal shares message 1 with device addition,
                    // so both events feed one debounced full recheck.
                    devId ->
                    L.d(TAG, "onDeviceRemoved, devId: $devId")
                    mHandler.removeMessages(1)
                    mHandler.sendEmptyMessageDelayed(1, 2 * 1000)
            }
        }
    }

    private fun checkShowEntrance() {
        val familyId = familyIdLogic.familyId
        if (familyId != 0L) {
            presenter.checkHomeSecurityEntrance(familyId, null)
            presenter.checkHomeEnergyManagementEntrance(familyId, null)
            presenter.checkIpcPreviewEntrance(familyId)
            presenter.checkHomeElectionGatewayEntrance(familyId)
        } else {
            L.w(TAG, "not in current tab.")
        }
    }

    /**
     * Runs only the energy and gateway checks, because security is already checked on family
     * change and resume.
     */
    fun checkShowEntranceAfterLoadDeviceData() {
        L.d(TAG, "checkShowEntranceAfterLoadDeviceData")
        val familyId = familyIdLogic.familyId
        if (familyId != 0L) {
            presenter.checkHomeEnergyManagementEntrance(familyId, null)
            presenter.checkHomeElectionGatewayEntrance(familyId)
        }
    }


    /**
     * Only the security entrance is rechecked on resume; the other entrances wait for data events.
     */
    override fun onFragmentOnResume(activity: Activity, fragment: Fragment) {
        L.d(TAG, "onFragmentOnResume")
        val familyId = familyIdLogic.familyId
        if (familyId != 0L) {
            presenter.checkHomeSecurityEntrance(familyId, null)
        }
    }

    /**
     * Tab enter and leave only log; they trigger no checks.
     */
    override fun onTabEnter(activity: Activity) {
        L.d(TAG, "onTabEnter")
    }

    override fun onTabLeave(activity: Activity) {
        L.d(TAG, "onTabLeave")
    }
}
