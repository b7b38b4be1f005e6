/*
 * Loads the devices of a Bluetooth mesh remote-control group and saves the devices added to or
 * removed from it. queryDevicesByGroup picks a source from builder.meshType: an empty or unknown
 * value reads the group from the local mesh and passes the node ids through MeshUtils, while "0"
 * or "1" asks the server with the pcc list or the code list. Both query paths set mMeshLocalGroup,
 * and saveGroup works on that instance. saveGroup returns without any callback while it is null,
 * so a query must run first. Both the load and save results arrive later through the callback
 * fields kept by the base class.
 */
package com.tuya.smart.group.usecase.groupmodel.model

import android.text.TextUtils
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.group_usecase_api.core.result.MeshGroupResult
import com.tuya.group_usecase_api.core.result.ProcessGroupResult
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.android.blemesh.callback.ILocalQueryGroupDevCallback
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.group.usecase.groupmodel.AbstractGroupModel
import com.tuya.smart.group.usecase.model.MeshGroupDeviceListModel
import com.tuya.smart.group.usecase.utils.MeshUtils
import com.tuya.smart.group.usecase.utils.statEvent
import com.tuya.smart.group.usecase.ext.toMeshGroupDeviceDetail
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 蓝牙遥控器分组
 */
class RemoteControlMeshModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {

    /**
     * meshType values that queryDevicesByGroup compares against; any other value, or an empty one,
     * selects the local query.
     */
    companion object {
        const val TAG = "RemoteControlMeshModel"

        // CODE分组
        const val TYPE_CODE = "1"
        // PCC分组
        const val TYPE_PCC = "0"
    }

    /**
     * Shared by both query paths and saveGroup. It stays null if the factory returns null or no
     * relation id exists, and saveGroup then does nothing.
     */
    private var mMeshLocalGroup: ITuyaBlueMeshGroup? = null

    private val mMeshGroupDeviceListModel: MeshGroupDeviceListModel by lazy { MeshGroupDeviceListModel() }

    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {

    }

    override fun queryDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {

    }

    /**
     * The callback is kept in a field because the results come back asynchronously, from the mesh
     * callback or the server listener.
     */
    override fun queryDevicesByGroup(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        this.queryDevicesByGroupCallback = callback
        builder.meshType.also {
            when {
                TextUtils.isEmpty(it) -> {
                    queryDeviceInGroupByLocal()
                }
                // PCC mode sends only the pcc list and an empty code list; a null list from the
                // builder becomes an empty one.
                TextUtils.equals(TYPE_PCC, it) -> {
                    queryDeviceInGroupByServer(
                            builder.pccList ?: ArrayList(),
                            ArrayList()
                    )
                }
                // CODE mode mirrors PCC mode: an empty pcc list and only the code list.
                TextUtils.equals(TYPE_CODE, it) -> {
                    queryDeviceInGroupByServer(
                            ArrayList(),
                            builder.codeList ?: ArrayList()
                    )
                }
                else -> {
                    queryDeviceInGroupByLocal()
                }
            }
        }
    }

    private fun queryDeviceInGroupByLocal() {
        mMeshLocalGroup = TyGroupCoreKit.newBlueMeshLocalGroupInstance(
                builder.localId,
                builder.meshId,
                "FFFF"
        )?.apply {
            // Because of the safe call before apply, no query is made and no callback fires when
            // the factory returned null.
            queryDeviceInGroupByLocal(object : ILocalQueryGroupDevCallback {
                // A null or empty node list becomes an empty mutable list, so MeshUtils always
                // receives a non-null list.
                override fun onSuccess(nodeList: MutableList<String>?) {
                    getRemoteControlList(
                            if (nodeList.isNullOrEmpty()) {
                                mutableListOf()
                            } else {
                                nodeList
                            },
                            queryDevicesByGroupCallback
                    )
                }

                // A local query error is not passed on. It is treated as an empty node list, so
                // the caller gets an error only if MeshUtils returns null.
                override fun onError(errorCode: String?, error: String?) {
                    getRemoteControlList(
                            mutableListOf(),
                            queryDevicesByGroupCallback
                    )
                }
            })
        }
    }

    // Queries the server for the mesh devices matching the given pcc or code list
    private fun queryDeviceInGroupByServer(pccList: List<String>, codeList: List<String>) {
        val meshId = builder.meshId
        val id = builder.devId
        val categoryCode = builder.categoryCode
        // Without a relation id the method returns early: the callback is never invoked and
        // mMeshLocalGroup keeps any earlier value.
        val groupId = TyGroupCoreKit.getRelationId() ?: return
        mMeshLocalGroup = TyGroupCoreKit.newBlueMeshLocalGroupInstance(
                builder.localId,
                builder.meshId,
                "FFFF",
                groupId,
                id,
                categoryCode
        )
        mMeshGroupDeviceListModel.queryMeshDeviceListToAddGroup(
                groupId, id, meshId, categoryCode, codeList, pccList,
                object : Business.ResultListener<ArrayList<GroupDeviceRespBean>> {
                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<GroupDeviceRespBean>?, apiName: String?) {
                        // Null server results become an empty list, with online devices listed
                        // first.
                        queryDevicesByGroupCallback?.onSuccess(transformGroupDevice(bizResult))
                    }

                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<GroupDeviceRespBean>?, apiName: String?) {
                        queryDevicesByGroupCallback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                    }
                }
        )
    }

    override fun saveGroup(callback: ITuyaDataCallback<IGroupResult>) {
        // The stat event is recorded even when the save then returns early.
        builder.statEvent()
        saveGroupCallback = callback
        if (mMeshLocalGroup == null) return
        // The total number of steps is the sum of adds and removes. For example, 3 added and 2
        // removed give a total of 5, and each step index is reported against it.
        val processGroupResult = ProcessGroupResult(builder.addBeans.size + builder.removeBeans.size)
        // save
        mMeshGroupDeviceListModel.operateDevice(
                mMeshLocalGroup!!,
                builder.addBeans,
                builder.removeBeans,
                object : IMeshOperateGroupListener {
                    // A failed device still advances progress and is reported through onSuccess.
                    // Failures are collected only in the final operateFinish result.
                    override fun operateFail(deviceBean: DeviceBean?, index: Int) {
                        processGroupResult.setProcess(index)
                        saveGroupCallback?.onSuccess(processGroupResult)
                    }

                    override fun operateFinish(error: java.util.ArrayList<MeshGroupFailBean>?) {
                        // The final result carries the list of failures plus the group id and
                        // local id from the builder.
                        saveGroupCallback?.onSuccess(MeshGroupResult(error, builder.groupId).apply {
                            localId = builder.localId
                        })
                    }

                    override fun operateSuccess(deviceBean: DeviceBean?, index: Int) {
                        processGroupResult.setProcess(index)
                        saveGroupCallback?.onSuccess(processGroupResult)
                    }

                })
    }

    private fun getRemoteControlList(nodeList: List<String>, callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>?) {
        MeshUtils.getRemoteControlList(
                builder.meshId,
                builder.vendorId,
                nodeList
        ).also {
            if (it != null) {
                callback?.onSuccess(it)
            } else {
                // A null list from MeshUtils becomes an error with an empty code.
                callback?.onError("", "parameter error")
            }
        }
    }

    /**
     * 转换设备实体
     */
    private fun transformGroupDevice(groupDeviceRespBeans: ArrayList<GroupDeviceRespBean>?): List<GroupDeviceDetailBean> {
        if (groupDeviceRespBeans == null) {
            return ArrayList()
        }
        return groupDeviceRespBeans.toMeshGroupDeviceDetail()
                .sortedBy {
                    // Sorting by !isOnline puts false (online) before true. The sort is stable, so
                    // [offline A, online B, offline C] becomes [B, A, C].
                    !it.isOnline
                }.toList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the device list model after the base class cleanup. Because the model is lazy,
        // this creates it if it was never used.
        mMeshGroupDeviceListModel.onDestroy()
    }
}
