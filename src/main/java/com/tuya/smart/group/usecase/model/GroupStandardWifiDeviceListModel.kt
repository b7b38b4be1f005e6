/*
 * Asks the cloud, through a StandardBusiness, for the devices of a standard group, and saves a new
 * member list with a request of its own; both answer through an ITuyaResultCallback.
 */
package com.tuya.smart.group.usecase.model

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.group.usecase.business.StandardBusiness
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.bean.GroupDeviceBean

/**
 * The cloud's lists of standard groups: the devices of a product that may join one, and the devices it holds.
 */
class GroupStandardWifiDeviceListModel : Business() {

    /**
     * This is destroyed together with the model in onDestroy.
     */
    private val standardBusiness = StandardBusiness()

    fun queryStandardGroupDeviceList(
        homeId: Long,
        productId: String,
        groupId: Long,
        meshId: String,
        callback: ITuyaResultCallback<List<GroupDeviceBean>?>,
    ) {
        standardBusiness.queryGroupDeviceList(homeId, productId, groupId, meshId,
            object : ITuyaResultCallback<List<GroupDeviceBean>> {
                // Passes the result straight on, null included.
                override fun onSuccess(result: List<GroupDeviceBean>?) = callback.onSuccess(result)

                override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
            })
    }

    fun saveDevicesToWifiGroup(homeId: Long, devIds: List<String>, groupId: Long, callback: ITuyaResultCallback<Boolean>) {
        val params = ApiParams("tuya.m.device.group.standard.dev.save", "1.0")
        // The request needs a signed-in session and is tied to the home through gid.
        params.sessionRequire = true
        params.gid = homeId
        params.putPostData("groupId", groupId)
        params.putPostData("devIds", devIds)
        // javaObjectType gives the boxed Boolean class, so the parsed result can be null.
        asyncRequest(params, Boolean::class.javaObjectType, object : ResultListener<Boolean> {
            // Without a response, the error code and message passed on are null.
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) =
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)

            // The cloud's Boolean is passed on as parsed, which may be null.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) =
                callback.onSuccess(bizResult)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        standardBusiness.onDestroy()
    }
}
