/*
 * Lists the devices that can join a Zigbee controller's group and saves the group's membership in
 * two stages. First it sends add and delete requests through ZigbeeControllerGroupModel, then it
 * stores the resulting device list against builder.devId on the server. queryDevices fetches
 * candidates, sorts them with online devices first, and writes the real mesh id back into builder.
 * saveGroup later reads that mesh id, so the query must run first. Every save path ends in
 * updateGroupDeviceList or a direct ZigbeeGroupResult, which carries the add-failed ids,
 * delete-failed ids, error codes and builder.localId. createGroup does nothing here.
 */
package com.tuya.smart.group.usecase.groupmodel.model

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.group_usecase_api.core.result.ZigbeeGroupResult
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.group.usecase.ext.toZigbeeGroupDeviceDetail
import com.tuya.smart.group.usecase.groupmodel.AbstractGroupModel
import com.tuya.smart.group.usecase.model.ZigbeeControllerGroupModel
import com.tuya.smart.group.usecase.utils.statEvent
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean

class RemoteControlZigBeeModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {

    /**
     * Lazy, so the controller model is built on first use; onDestroy touches it and will build it
     * even if no query or save ran.
     */
    private val zigbeeControlGroupModel by lazy {
        ZigbeeControllerGroupModel()
    }

    override fun queryDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        // The listener reads this inherited field when the response arrives, so a later call that
        // replaces the field also redirects any earlier pending response.
        queryDevicesCallback = callback
        // Without a relation id the method returns and the callback is never invoked.
        val relationId = TyGroupCoreKit.getRelationId() ?: return
        val codeList = builder.codeList
        val devId: String = builder.devId
        val categoryCode = builder.categoryCode
        val meshId = builder.meshId
        val deviceBean = TyGroupCoreKit.getDeviceBean(devId)
        // 设备存在时使用设备自身的meshId
        val realMeshId = if (deviceBean != null) deviceBean.meshId else meshId
        // saveGroup reads builder.meshId, so after this line the gateway requests use the device's
        // own mesh id when the device is known locally.
        builder.meshId = realMeshId
        zigbeeControlGroupModel.queryZigbeeDeviceListToAddGroup(
            relationId,
            devId,
            realMeshId,
            categoryCode,
            codeList,
            object : Business.ResultListener<ArrayList<GroupDeviceRespBean>> {
                override fun onSuccess(
                    bizResponse: BusinessResponse,
                    groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?,
                    apiName: String
                ) {
                    // A null response list becomes an empty list, so callers still get onSuccess.
                    val data = transformGroupDevice(groupDeviceRespBeans)
                    queryDevicesCallback?.onSuccess(data)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?,
                    apiName: String?
                ) {
                    queryDevicesCallback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }
            }
        )
    }
    /**
     * The device list for an existing group is the same candidate list, so this reuses
     * queryDevices.
     */
    override fun queryDevicesByGroup(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevices(callback)
    }

    override fun saveGroup(callback: ITuyaDataCallback<IGroupResult>) {
        builder.statEvent()
        saveGroupCallback = callback

        val addDeviceIds = builder.addBeans.map {
            it.devId
        }

        val delDeviceIds = builder.removeBeans.map {
            it.devId
        }

        val meshId = builder.meshId
        val localId = builder.localId

        // Exactly one branch runs per non-empty combination; when both lists are empty no request
        // is sent and saveGroupCallback is never called.
        if (addDeviceIds.isNotEmpty() && delDeviceIds.isEmpty()) {
            // case 1: only add device
            onlyAddDeviceToZigbeeGroup(meshId, localId, addDeviceIds, saveGroupCallback)
        } else if (delDeviceIds.isNotEmpty() && addDeviceIds.isEmpty()) {
            // case 2: only del device
            onlyDelDeviceToZigbeeGroup(meshId, localId, delDeviceIds, saveGroupCallback)
        } else if (addDeviceIds.isNotEmpty() && delDeviceIds.isNotEmpty()) {
            // case 3: both add and del
            addAndDelDeviceToZigbeeGroup(meshId, localId, addDeviceIds, delDeviceIds, saveGroupCallback)
        }
    }

    /**
     * A request error goes straight to onError and skips saving the device list; a response, even
     * one with failures, goes on to updateGroupDeviceList.
     */
    private fun onlyAddDeviceToZigbeeGroup(meshId: String, groupId: String, addDeviceIds: List<String>, callback: ITuyaDataCallback<IGroupResult>?) {
        zigbeeControlGroupModel.addGateWayZigbeeGroup(
            meshId,
            groupId,
            addDeviceIds,
            object : ITuyaResultCallback<ZigbeeGroupCreateResultBean> {
                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                    // A null result or empty failure list saves the full selection with no failed
                    // ids; a null result also gives null error codes.
                    val addFailedList = result?.failure
                    if (addFailedList != null && addFailedList.isNotEmpty()) {
                        updateGroupDeviceList(addFailedList, ArrayList(), result.errorCode, callback)
                    } else {
                        updateGroupDeviceList(ArrayList(), ArrayList(), result?.errorCode, callback)
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    callback?.onError(errorCode, errorMessage)
                }
            }
        )
    }

    /**
     * Same flow as the add-only case, but failures are passed as delete failures so those devices
     * are put back into the saved list.
     */
    private fun onlyDelDeviceToZigbeeGroup(meshId: String, groupId: String, delDeviceIds: List<String>, callback: ITuyaDataCallback<IGroupResult>?) {
        zigbeeControlGroupModel.delGateWayZigbeeGroup(
            meshId,
            groupId,
            delDeviceIds,
            object : ITuyaResultCallback<ZigbeeGroupCreateResultBean> {
                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                    val delFailedList = result?.failure
                    if (delFailedList != null && delFailedList.isNotEmpty()) {
                        updateGroupDeviceList(ArrayList(), delFailedList, result.errorCode, callback)
                    } else {
                        updateGroupDeviceList(ArrayList(), ArrayList(), result?.errorCode, callback)
                    }
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    callback?.onError(errorCode, errorMessage)
                }
            }
        )
    }

    private fun addAndDelDeviceToZigbeeGroup(
        meshId: String,
        groupId: String,
        addDeviceIds: List<String>,
        delDeviceIds: List<String>,
        callback: ITuyaDataCallback<IGroupResult>?
    ) {
        // Deletes are sent before adds, and the add request is only sent after the delete
        // response; a delete request error reports onError and no add request is sent.
        zigbeeControlGroupModel.delGateWayZigbeeGroup(
            meshId,
            groupId,
            delDeviceIds,
            object : ITuyaResultCallback<ZigbeeGroupCreateResultBean> {
                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                    // A missing failure list counts as no delete failures, so the add step always
                    // gets a non-null list.
                    val delFailedList = result?.failure ?: ArrayList()
                    zigbeeControlGroupModel.addGateWayZigbeeGroup(
                        meshId,
                        groupId,
                        addDeviceIds,
                        object : ITuyaResultCallback<ZigbeeGroupCreateResultBean> {
                            override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                                val addFailedList = result?.failure ?: ArrayList()
                                // When both steps report failures, the result goes back without
                                // saving the list. For example, delete failed [D] and add failed
                                // [C] report both lists unsaved. If only one list is non-empty,
                                // updateGroupDeviceList saves the adjusted list.
                                if (delFailedList.isNotEmpty() && addFailedList.isNotEmpty()) {
                                    callback?.onSuccess(
                                        ZigbeeGroupResult(
                                            addFailedList,
                                            delFailedList,
                                            result?.errorCode,
                                            builder.localId
                                        )
                                    )
                                } else {
                                    updateGroupDeviceList(addFailedList, delFailedList, result?.errorCode, callback)
                                }
                            }

                            override fun onError(errorCode: String, errorMessage: String) {
                                // A failed add request counts every device to add as failed.
                                updateGroupDeviceList(addDeviceIds, delFailedList, result?.errorCode, callback)
                            }
                        }
                    )

                }

                override fun onError(errorCode: String, errorMessage: String) {
                    callback?.onError(errorCode, errorMessage)
                }
            }
        )
    }

    /**
     * Builds the list to store from the selection, removes devices that failed to be added and
     * appends devices that failed to be deleted, then saves it and reports the failures with the
     * error codes.
     */
    private fun updateGroupDeviceList(
        addFailedList: List<String>,
        delFailedList: List<String>,
        errorCodes: Map<String, Int>?,
        callback: ITuyaDataCallback<IGroupResult>?
    ) {
        // Without a relation id nothing is saved and the callback is never invoked.
        val relationId = TyGroupCoreKit.getRelationId() ?: return
        val deviceIds = builder.allSelectedBeans.map {
            it.devId
        }.toMutableList()

        // 当前设备添加失败时，直接返回结果，不再保存分组设备列表
        if (addFailedList.contains(builder.devId)) {
            callback?.onSuccess(
                ZigbeeGroupResult(
                    addFailedList,
                    delFailedList,
                    errorCodes,
                    builder.localId
                )
            )
            return
        }

        addFailedList.forEach {
            if (deviceIds.contains(it)) {
                deviceIds.remove(it)
            }
        }

        // A device whose delete failed is still in the gateway group, so it is appended to keep
        // the stored list in line with the gateway.
        delFailedList.forEach {
            deviceIds.add(it)
        }

        // The saved list is keyed by the controller's devId and category code; success reports the
        // same ZigbeeGroupResult as the early return, and failure reports the server error.
        zigbeeControlGroupModel.saveZigbeeDeviceListToGroup(
            relationId,
            builder.devId,
            deviceIds,
            builder.categoryCode,
            object : Business.ResultListener<Boolean> {
                override fun onSuccess(
                    bizResponse: BusinessResponse,
                    result: Boolean?,
                    apiName: String
                ) {
                    callback?.onSuccess(
                        ZigbeeGroupResult(
                            addFailedList,
                            delFailedList,
                            errorCodes,
                            builder.localId
                        )
                    )
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    result: Boolean?,
                    apiName: String?
                ) {
                    callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }
            }
        )
    }

    /**
     * 转换为Zigbee分组设备详情，并按在线状态排序
     */
    private fun transformGroupDevice(groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?): List<GroupDeviceDetailBean> {
        // A null input yields an empty list rather than an error.
        groupDeviceRespBeans ?: return ArrayList()

        // Sorting by the negated flag puts false (online) before true (offline), and sortedBy is
        // stable, so the converted order is kept within each group.
        return groupDeviceRespBeans.toZigbeeGroupDeviceDetail().sortedBy {
            // 在线设备排在前面
            !it.isOnline
        }.toList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the controller model after the base class cleanup.
        zigbeeControlGroupModel.onDestroy()
    }

    /**
     * No request is sent and the callback is never called; groups are only changed through
     * saveGroup.
     */
    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {
        // 此模式下不单独创建分组
    }
}
