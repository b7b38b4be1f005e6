/*
 * Builds the cloud requests for a ZigBee remote's group: one lists the devices it may drive, and
 * one saves its chosen device list. It also changes the gateway's group at the remote's local id,
 * getting a group instance from TyGroupCoreKit on each call. The list request comes from
 * remoteGroupList, which the Bluetooth mesh model shares.
 */
package com.tuya.smart.group.usecase.model

import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean

/**
 * The group of a ZigBee remote control: the devices it may drive (from the cloud), the gateway's group at the
 * remote's address, and the device list the cloud keeps for the remote.
 */
class ZigbeeControllerGroupModel : Business() {

    fun queryZigbeeDeviceListToAddGroup(
        homeId: Long,
        devId: String,
        meshId: String,
        categoryCode: String?,
        codeList: List<String>?,
        listener: ResultListener<ArrayList<GroupDeviceRespBean>>,
    ) {
        // A ZigBee remote sends no product list; remoteGroupList turns that null into an empty
        // list.
        asyncArrayList(remoteGroupList(homeId, devId, meshId, categoryCode, codeList, null),
            GroupDeviceRespBean::class.java, listener)
    }

    fun addGateWayZigbeeGroup(meshId: String, localId: String, devIds: List<String>,
                              callback: ITuyaResultCallback<ZigbeeGroupCreateResultBean>) {
        // Adds the devices to the group at localId in the gateway's mesh; the outcome arrives
        // through callback.
        TyGroupCoreKit.newZigbeeGroupInstance(-1L).addDeviceToGroup(meshId, devIds, localId, callback)
    }

    fun delGateWayZigbeeGroup(meshId: String, localId: String, devIds: List<String>,
                              callback: ITuyaResultCallback<ZigbeeGroupCreateResultBean>) {
        // Does the same, removing the devices instead.
        TyGroupCoreKit.newZigbeeGroupInstance(-1L).delDeviceToGroup(meshId, devIds, localId, callback)
    }

    fun saveZigbeeDeviceListToGroup(homeId: Long, devId: String, devIds: List<String>, categoryCode: String?,
                                    listener: ResultListener<Boolean>) {
        val params = ApiParams("tuya.m.device.remote.group.dev.save", "1.0")
        params.sessionRequire = true
        params.gid = homeId
        params.putPostData("devId", devId)
        // A null category is sent as an empty string, as in the list request.
        params.putPostData("categoryCode", categoryCode ?: "")
        params.putPostData("devIds", devIds)
        // The answer is parsed as a boxed Boolean, which may be null.
        asyncRequest(params, Boolean::class.javaObjectType, listener)
    }
}

/** The cloud call listing the devices a remote control may drive: of codeList's categories, or pccList's products. */
internal fun remoteGroupList(homeId: Long, devId: String, meshId: String, categoryCode: String?,
                             codeList: List<String>?, pccList: List<String>?): ApiParams {
    val params = ApiParams("tuya.m.device.remote.group.dev.list", "1.0")
    params.sessionRequire = true
    params.gid = homeId
    params.putPostData("devId", devId)
    params.putPostData("meshId", meshId)
    // Every key is always sent: a null category becomes an empty string and null lists become
    // empty lists.
    params.putPostData("categoryCode", categoryCode ?: "")
    params.putPostData("codeList", codeList ?: emptyList<String>())
    params.putPostData("pccList", pccList ?: emptyList<String>())
    return params
}
