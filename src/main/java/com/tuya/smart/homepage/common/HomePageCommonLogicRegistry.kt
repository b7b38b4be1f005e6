package com.tuya.smart.homepage.common

import androidx.fragment.app.FragmentActivity
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.common.block.inner.HomeFamilyListBlock
import com.tuya.smart.homepage.getService
import com.tuya.smart.homepage.presenter.DependentDeviceListPresenter

/** Registers the home page's logic blocks with the common logic service when the container is created. */
class HomePageCommonLogicRegistry(activity: FragmentActivity, container: HomeCommonLogicContainer) {
    init {
        getService(AbsHomeCommonLogicService::class)?.addLogic(HomeFamilyListBlock(activity))
        DependentDeviceListPresenter(activity)
    }
}
