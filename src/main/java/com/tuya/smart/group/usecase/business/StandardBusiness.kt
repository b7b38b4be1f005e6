/*
 * Sends two standard-group requests, both tied to the session and scoped to a home. One request
 * fetches the devices available for a mesh group. It converts the response with
 * toGroupDeviceBeanList and reports the result through an ITuyaResultCallback. The other request
 * creates a Zigbee standard group and hands the parsed response straight to the caller's listener.
 * Each method builds its own ApiParams, so the two share no state and can be called in any order.
 */
package com.tuya.smart.group.usecase.business

import android.text.TextUtils
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.group.usecase.ext.toGroupDeviceBeanList
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.device.bean.GroupRespBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

class StandardBusiness : Business() {

    //标准mesh获取设备列表
    fun queryGroupDeviceList(
        homeId: Long,
        productId: String,
        groupId: Long,
        meshId: String,
        callback: ITuyaResultCallback<List<GroupDeviceBean>>,
    ) {
        val params = ApiParams("tuya.m.device.group.standard.dev.list", "1.1")
        params.sessionRequire = true
        // productId is sent only when it is non-empty; an empty string leaves the key out of the
        // request entirely.
        if (!TextUtils.isEmpty(productId)) {
            params.putPostData("productId", productId)
        }
        // -1 means no group is given and the key is left out; any other value, including 0, is
        // sent.
        if (groupId != -1L) {
            params.putPostData("groupId", groupId)
        }

        params.putPostData("meshId", meshId)
        // The home id goes into gid rather than into the post data.
        params.gid = homeId
        asyncArrayList(
            params, GroupDeviceRespBean::class.java,
            object : ResultListener<ArrayList<GroupDeviceRespBean>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<GroupDeviceRespBean>?,
                    apiName: String?,
                ) {
                    // If bizResponse is null, onError receives null for both the code and the
                    // message.
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<GroupDeviceRespBean>?,
                    apiName: String?,
                ) {
                    // A null result reaches onSuccess as null, not as an empty list. The safe call
                    // skips the conversion, so its null handling never runs.
                    callback.onSuccess(bizResult?.toGroupDeviceBeanList())
                }

            })
    }

    /**
     * 创建Zigbee标准组
     * @param name 组名
     * @param devIds 需要加入组的设备
     * @param listener 回调
     */
    fun createZigbeeStandardGroup(
        homeId: Long,
        name: String,
        productId: String,
        meshId: String,
        devIds: List<String>,
        listener: ResultListener<GroupRespBean>,
    ) {
        val params = ApiParams("tuya.m.device.group.standard.add", "1.2")
        params.sessionRequire = true
        params.gid = homeId
        // The productId key is always sent here, even when empty, unlike in queryGroupDeviceList.
        params.putPostData("productId", if (productId.isNotEmpty()) productId else "")
        params.putPostData("devIds", devIds)
        params.putPostData("name", name)
        params.putPostData("meshId", meshId)
        // The listener receives the parsed GroupRespBean with no conversion.
        asyncRequest(params, GroupRespBean::class.java, listener)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
