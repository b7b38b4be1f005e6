/*
 * Lists candidate devices from the home's device list, keeping those in the builder's mesh that
 * pass the subclass's filterDevice. It marks as checked the devices whose node address the mesh
 * group reports. Creating a group first makes it on the mesh device and stores its ids in the
 * builder. Then, as saving does, it hands the removals and additions to the list model, which
 * works through them one device at a time. Each step is reported as progress, and the finish as a
 * MeshGroupResult.
 */
package com.tuya.smart.group.usecase.groupmodel.model

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.group_usecase_api.core.result.MeshGroupResult
import com.tuya.group_usecase_api.core.result.ProcessGroupResult
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.group.usecase.ext.toGroupDeviceDetail
import com.tuya.smart.group.usecase.groupmodel.AbstractGroupModel
import com.tuya.smart.group.usecase.model.MeshGroupDeviceListModel
import com.tuya.smart.group.usecase.utils.statEvent
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean

/**
 * Group model of a mesh network: the home's devices in the builder's mesh that filterDevice lets in, the group's
 * members from the mesh itself, and making and saving the group one device at a time.
 */
abstract class MeshModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {

    abstract fun getMeshGroupDeviceListModel(): MeshGroupDeviceListModel

    abstract fun getMeshDevice(meshId: String): ITuyaBlueMeshDevice?

    abstract fun getMeshGroupInstance(groupId: Long): ITuyaBlueMeshGroup?

    abstract fun filterDevice(bean: DeviceBean, vendorId: String): Boolean

    /**
     * The list model is made on first use and then reused; onDestroy also touches it, so it is
     * created there if no operation ever ran.
     */
    private val listModel by lazy { getMeshGroupDeviceListModel() }

    override fun queryDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevicesCallback = callback
        // Answers at once with an empty node list, so no candidate is checked.
        callback.onSuccess(candidates(emptyList()))
    }

    override fun queryDevicesByGroup(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        queryDevicesByGroupCallback = callback
        val group = getMeshGroupInstance(builder.groupId)
        if (group == null) {
            callback.onError("", "group is null")
            return
        }
        group.queryDeviceInGroupByLocal(object : ILocalQueryGroupDevCallback {
            override fun onSuccess(nodeList: MutableList<String>?) {
                // The callback is read from the field when the answer comes, so answers after
                // onDestroy are dropped; a null node list checks nothing.
                queryDevicesByGroupCallback?.onSuccess(candidates(nodeList ?: emptyList()))
            }

            override fun onError(errorCode: String?, error: String?) {
                queryDevicesByGroupCallback?.onError(errorCode, error)
            }
        })
    }

    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {
        // This runs before any check, even when creation then fails.
        builder.statEvent()
        createGroupCallback = callback
        val relationId = TyGroupCoreKit.getRelationId()
        val mesh = builder.meshId?.let { getMeshDevice(it) }
        // Both a relation id and a mesh device for builder.meshId are needed; a missing meshId
        // also ends up here.
        if (relationId == null || mesh == null) {
            callback.onError("", "mesh is null")
            return
        }
        mesh.addGroup(relationId, builder.groupName, builder.productId, object : ITuyaResultCallback<GroupBean> {
            override fun onSuccess(result: GroupBean) {
                // The ids are stored in the builder so that saveGroup can find the group later and
                // the final MeshGroupResult carries both of them.
                builder.groupId = result.id
                builder.localId = result.localId
                // A new group only gains members, so nothing is removed.
                operate(getMeshGroupInstance(result.id)!!, builder.addBeans, emptyList(), createGroupCallback)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                createGroupCallback?.onError(errorCode, errorMessage)
            }
        })
    }

    override fun saveGroup(callback: ITuyaDataCallback<IGroupResult>) {
        builder.statEvent()
        saveGroupCallback = callback
        val group = getMeshGroupInstance(builder.groupId)
        if (group == null) {
            callback.onError("", "group is null")
            return
        }
        operate(group, builder.addBeans, builder.removeBeans, saveGroupCallback)
    }

    /** Reports progress after each device, then the devices that failed. */
    private fun operate(group: ITuyaBlueMeshGroup, add: List<DeviceBean>, remove: List<DeviceBean>,
                        callback: ITuyaDataCallback<IGroupResult>?) {
        // The total counts every device to add or remove: 2 removals and 3 additions give 5, and
        // process then runs from 1 to 5.
        val progress = ProcessGroupResult(add.size + remove.size)
        listModel.operateDevice(group, add, remove, object : IMeshOperateGroupListener {
            override fun operateSuccess(deviceBean: DeviceBean?, index: Int) {
                progress.process = index
                callback?.onSuccess(progress)
            }

            // A failure still advances progress, so both paths report through onSuccess; which
            // devices failed comes back only at the finish.
            override fun operateFail(deviceBean: DeviceBean?, index: Int) {
                progress.process = index
                callback?.onSuccess(progress)
            }

            override fun operateFinish(error: ArrayList<MeshGroupFailBean>?) {
                // The last answer: the fail list plus the group's ids, taken from the builder.
                callback?.onSuccess(MeshGroupResult(error, builder.groupId).apply { localId = builder.localId })
            }
        })
    }

    /** The devices in the builder's mesh that may join, checked when their node address is in nodeList. */
    private fun candidates(nodeList: List<String>): List<GroupDeviceDetailBean> {
        // Devices without a meshId are dropped, and a missing vendorId reaches filterDevice as an
        // empty string. Each remaining device is converted as a one-item list, checked when
        // nodeList holds its nodeId.
        return TyGroupCoreKit.getDeviceList()
            .filter { it.meshId != null && it.meshId == builder.meshId && filterDevice(it, builder.vendorId ?: "") }
            .flatMap { listOf(it).toGroupDeviceDetail(nodeList.contains(it.nodeId)) }
    }

    override fun onDestroy() {
        // The callbacks are cleared before the list model is destroyed.
        super.onDestroy()
        listModel.onDestroy()
    }
}
