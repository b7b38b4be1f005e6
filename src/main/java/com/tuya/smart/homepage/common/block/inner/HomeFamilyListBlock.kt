/*
 * Queries the user's home list and posts it to the common logic service with the chosen current
 * home. When the remembered current home is not in the list, the first home is switched to before
 * anything is posted.
 */
package com.tuya.smart.homepage.common.block.inner

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback
import com.tuya.smart.homepage.api.AbsHomeCommonLogicService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.api.log
import com.tuya.smart.homepage.getService
import com.tuya.smart.homepage.presenter.FamilyListChanged

/**
 * "home_family_list": reads the user's homes, keeps the current one (the first when none is current yet) and
 * publishes the list and the current home's name.
 */
class HomeFamilyListBlock(activity: FragmentActivity) : BaseLogicBlock(activity, "home_family_list") {

    override fun run(bundle: Bundle?) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(object : ITuyaGetHomeListCallback {
            override fun onSuccess(homes: List<HomeBean>) {
                val family = getService(AbsFamilyService::class)
                // With no family service the compared id is null, so no home matches; e.g. homes
                // with ids 1 and 2 and current id 5 give home 1.
                var home = homes.firstOrNull { it.homeId == family?.currentHomeId }
                if (home == null && homes.isNotEmpty()) {
                    home = homes[0]
                    (family as? com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService)
                        ?.shiftCurrentFamily(home.homeId, home.name)
                    // The switch above happens only for the biz-bundle family service, but any
                    // family service sends this announcement.
                    family?.dispatchFamilyShift(home.homeId, home.name)
                }
                // Without the common logic service nothing is posted, though a fallback home has
                // already been made current.
                val service = getService(AbsHomeCommonLogicService::class) ?: return
                service.postData("home_available_family_changed", FamilyListChanged(homes, home))
                // An empty home list leaves home null, so only the list, with a null current home,
                // is posted.
                home?.let { service.postData("home_family_name_changed", it.name) }
            }

            override fun onError(errorCode: String?, error: String?) {
                log("HomeFamilyListBlock", "home list failed: $errorCode $error")
            }
        })
    }
}
