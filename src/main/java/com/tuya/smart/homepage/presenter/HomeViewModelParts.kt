package com.tuya.smart.homepage.presenter

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.IToolbarDataSource
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.VisibleContainer
import com.tuya.smart.homepage.common.block.inner.SceneRecommendationHandler
import com.tuya.smart.homepage.device.list.client.api.TuyaDeviceListBizClient
import com.tuya.smart.homepage.getService

/** "home_data": whether the current home was loaded. */
class HomeDataStatus(val success: Boolean)

/** "home_available_family_changed": the user's homes and the current one. */
class FamilyListChanged(val families: List<HomeBean>, val home: HomeBean?)

/** A theme's replacement for an app drawable. */
interface DynamicDrawableSwap {
    fun swapRes2Uri(res: Int): Uri?
}

internal fun createDeviceService(): TuyaDeviceListBizClient? = TuyaDeviceListBizClient.INSTANCE

internal fun createFamilyService(): AbsFamilyService? = getService(AbsFamilyService::class)

internal fun createProxy(): TuyaHomeSdk.UserInstance? = TuyaHomeSdk.getUserInstance()

/** This app has no dynamic theme, so drawables are not swapped. */
internal fun createDynamicDrawableSwap(): DynamicDrawableSwap? = null

/** Shows the dashboard while the family is complete and has devices. */
internal fun newListener(model: HomeViewModel) = TuyaDeviceListBizClient.DeviceDataListener { devices ->
    model.showDashboardImpl.value = model.familyInfoCompleteImpl.value == true && devices.isNotEmpty()
}

/** The view model's data as the home toolbar reads it. */
internal fun newHomeDataApi(model: HomeViewModel): IToolbarDataSource = object : IToolbarDataSource {
    override val familyName: LiveData<String> = model.familyNameImpl
    override val avatar: LiveData<String> = model.avatarImpl
    override val showFamilyManage: LiveData<Boolean> = model.showFamilySelectorImpl
}

/** The view model's own block: scene recommendations after a device is added. */
internal fun register(service: AbsHomeCommonLogicService, fragment: Fragment, activity: FragmentActivity, visibleContainer: VisibleContainer) {
    service.addLogic(SceneRecommendationHandler(activity, fragment, visibleContainer))
}
