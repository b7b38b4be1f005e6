/*
 * Decides whether the home energy management entrance is shown and opens its panel.
 * `checkHomeEnergyManagementEntrance` asks the model for an entrance flag and a product id, shows
 * or hides the view, and reports the visibility through `AbsEnergyManagementService`. It then
 * fetches the panel's `ProductBean`. `gotoHomeEnergyManagement` starts the mini program when
 * intelligence is supported. Otherwise, if nothing is loaded yet, it starts a single check that
 * auto-opens the panel when the bean arrives. Failing both, it opens the universal panel directly.
 * `tempContext` and `autoOpenPanel` carry a pending open across the asynchronous callbacks, and
 * `clearTempVar` resets them whenever a request ends.
 */
package com.tuya.smart.homepage.energymanagement

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.NetworkUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService
import com.tuya.smart.homepage.energy.management.api.EnergyManagementContract
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementPanelInfoResultListener
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener
import com.tuya.smart.homepage.energymagager.model.EnergyManagementModel
import com.tuya.smart.intelligence.api.SmartServiceHelper
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.bean.ProductBean
import com.tuya.smart.utils.ToastUtil

/**
 * 此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码
 *
 */
@Deprecated("此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码")
class EnergyManagementPresenter(
    val lifecycle: Lifecycle,
    val useCaseHandler: UseCaseHandler,
    private val viewDecorator: EnergyManagementContract.View<EnergyManagementContract.Presenter>
) : EnergyManagementContract.Presenter {

    companion object {
        private val TAG: String = EnergyManagementPresenter::class.java.simpleName
    }

    /**
     * Allows the lazy load in `gotoHomeEnergyManagement` only once per presenter, because nothing
     * sets it back to true.
     */
    private var shouldTryLoadPid = true
    /**
     * Product id from the last successful check; it is also passed to the universal panel.
     */
    var mPid: String? = null
    /**
     * Activity stored by a pending auto-open so the panel can be launched after the entrance info
     * arrives.
     */
    private var tempContext: Activity? = null
    private var autoOpenPanel = false
    private val lifecycleListener by lazy { LifecycleListener(this) }
    private val homeEnergyManagementModel: EnergyManagementModel = EnergyManagementModel()
    private var mEnergyManagementEntranceProductBean: ProductBean? = null

    private var mAbsPanelCallerService: AbsPanelCallerService? = null

    init {
        // The view is given its presenter before the lifecycle observer is attached.
        viewDecorator.setPresenter(this)
        mAbsPanelCallerService =
            MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService::class.java.name)
        lifecycle.addObserver(lifecycleListener)
    }

    override fun requestShowEnergyManagementEntrance() {
        viewDecorator.showEnergyManagementEntrance()
        // Requires the service to be registered, because the non-nullable cast throws if the
        // lookup returns null.
        val service =
            MicroContext.findServiceByInterface(AbsEnergyManagementService::class.java.name) as AbsEnergyManagementService
        service.onEnergyManagementIconVisibilityChange(View.VISIBLE)
    }

    override fun requestHideEnergyManagementEntrance() {
        viewDecorator.hideEnergyManagementEntrance()
        val service =
            MicroContext.findServiceByInterface(AbsEnergyManagementService::class.java.name) as AbsEnergyManagementService
        service.onEnergyManagementIconVisibilityChange(View.GONE)
    }

    override fun checkHomeEnergyManagementEntrance(
        homeId: Long,
        listener: EnergyManagementResultListener?
    ) {
        L.v(TAG, "checkHomeEnergyManagementEntrance：homeId:$homeId")
        homeEnergyManagementModel.checkEnergyManagementEntrance(homeId , object :
            EnergyManagementResultListener {
            override fun onSuccess(entrance: Boolean, pId: String) {
                L.v(TAG, "checkHomeEnergyManagementEntrance：onSuccess:$entrance,$pId")

                mPid = pId
                // Intelligence support forces the entrance to be shown. For example, entrance
                // false with support on calls `onSuccess(true, pId)`, so listeners get the shown
                // state rather than the raw flag.
                if (SmartServiceHelper.isSupportIntelligence() || entrance) {
                    requestShowEnergyManagementEntrance()
                    listener?.onSuccess(true, pId)
                } else {
                    requestHideEnergyManagementEntrance()
                    listener?.onSuccess(false, pId)
                }

                // Panel info is fetched in both branches, so the bean is loaded even while the
                // entrance is hidden.
                getEnergyManagementEntranceInfo(homeId, pId)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(
                    TAG, String.format(
                        "onError, errorCode: %s, errorMsg: %s",
                        errorCode,
                        errorMessage
                    )
                )
                if (listener != null) {
                    listener.onError(errorCode, errorMessage)
                }
                // A failed check drops any pending auto-open. Since `shouldTryLoadPid` is already
                // false, a later open shows the failure toast instead of retrying.
                clearTempVar()
            }

        })
    }

    private fun getEnergyManagementEntranceInfo(homeId: Long, productIds: String?) {
        homeEnergyManagementModel.getEnergyManagementEntranceInfo(homeId, productIds, true, object :
            EnergyManagementPanelInfoResultListener {
            override fun onSuccess(bean: ProductBean) {
                L.v(TAG, "getEnergyManagementEntranceInfo ok")
                mEnergyManagementEntranceProductBean = bean

                if (autoOpenPanel) {
                    // `autoOpenPanel` and `tempContext` are only ever set together, in
                    // `gotoHomeEnergyManagement`.
                    gotoHomeEnergyManagement(tempContext!!)
                }
                clearTempVar()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(
                    TAG, String.format(
                        "onError, errorCode: %s, errorMsg: %s",
                        errorCode,
                        errorMessage
                    )
                )
                clearTempVar()
            }

        })
    }

    /**
     * Runs at the end of every success or error callback of both requests.
     */
    private fun clearTempVar() {
        tempContext = null
        autoOpenPanel = false
    }

    internal var backFromPanel: Boolean = false
    override fun gotoHomeEnergyManagement(context: Activity) {
        if (SmartServiceHelper.isSupportIntelligence()) {
            SmartServiceHelper.startEnergyMiniProgram(context)
            return
        }
        // Runs only on the first open when neither the bean nor the pid is known. It returns
        // without opening, and the panel is opened later by the info callback. If the family
        // service is missing, nothing loads and the pending state stays set.
        if (mEnergyManagementEntranceProductBean == null && mPid == null && shouldTryLoadPid) {
            tempContext = context
            shouldTryLoadPid = false
            autoOpenPanel = true
            val mAbsFamilyService = (MicroContext.findServiceByInterface(
                AbsFamilyService::class.java.name
            ) as AbsFamilyService?)
            if (mAbsFamilyService != null) {
                checkHomeEnergyManagementEntrance(mAbsFamilyService.currentHomeId, null)
            }
            return
        }

        L.v(
            TAG,
            "gotoHomeEnergyManagement " + (if (mEnergyManagementEntranceProductBean != null) (false) else (true))
        )
        // Shows the toast when the bean is missing, for example after a failed load or once the
        // one lazy attempt is spent, or when the network is down.
        if (mEnergyManagementEntranceProductBean == null || !NetworkUtil.networkAvailable(context)) {
            ToastUtil.showToast(context, R.string.ty_network_request_fail_dialog_tip)
        } else {
            backFromPanel = SmartServiceHelper.isSupportIntelligence()
            mEnergyManagementEntranceProductBean?.let {
                val i18nTime: Long = it.i18nTime
                mAbsPanelCallerService?.goUniversalPanel(
                    context,
                    mEnergyManagementEntranceProductBean?.uiInfo,
                    mPid,
                    i18nTime,
                    null,
                    null
                )
            }
        }
    }

    /**
     * Only logs; loading is driven by `checkHomeEnergyManagementEntrance`.
     */
    override fun start() {
        L.v(TAG, "start")
    }

}
