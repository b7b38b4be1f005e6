package com.tuya.smart.group.usecase.model

import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.group.usecase.callback.IMeshOperateGroupListener
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * A Bluetooth mesh group's devices: the ones a remote control may drive (from the cloud), and changing the group
 * one device at a time, removals first, as a mesh takes one command at a time.
 */
open class MeshGroupDeviceListModel : Business() {

    fun queryMeshDeviceListToAddGroup(
        homeId: Long,
        devId: String,
        meshId: String,
        categoryCode: String?,
        codeList: List<String>,
        pccList: List<String>,
        listener: ResultListener<ArrayList<GroupDeviceRespBean>>,
    ) {
        asyncArrayList(remoteGroupList(homeId, devId, meshId, categoryCode, codeList, pccList),
            GroupDeviceRespBean::class.java, listener)
    }

    fun operateDevice(group: ITuyaBlueMeshGroup, addBeans: List<DeviceBean>, removeBeans: List<DeviceBean>,
                      listener: IMeshOperateGroupListener) {
        val steps = removeBeans.map { it to false } + addBeans.map { it to true }
        val failList = ArrayList<MeshGroupFailBean>()
        fun step(index: Int) {
            if (index == steps.size) {
                listener.operateFinish(failList)
                return
            }
            val (device, add) = steps[index]
            val callback = object : IResultCallback {
                override fun onSuccess() {
                    listener.operateSuccess(device, index + 1)
                    step(index + 1)
                }

                override fun onError(code: String?, error: String?) {
                    failList.add(MeshGroupFailBean(device.devId, device.name, error))
                    listener.operateFail(device, index + 1)
                    step(index + 1)
                }
            }
            if (add) group.addDevice(device.devId, callback) else group.removeDevice(device.devId, callback)
        }
        step(0)
    }
}

/** The SIG mesh's group lists, asked and changed as a Bluetooth mesh's are. */
class SigMeshGroupDeviceListModel : MeshGroupDeviceListModel()
