package com.tuya.smart.group.usecase.callback

import com.tuya.group_usecase_api.bean.MeshGroupFailBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * Hears a mesh group's devices being added and removed one at a time: index counts the devices done so far, and
 * the finish brings the ones that failed.
 */
interface IMeshOperateGroupListener {

    fun operateSuccess(deviceBean: DeviceBean?, index: Int)

    fun operateFail(deviceBean: DeviceBean?, index: Int)

    fun operateFinish(error: ArrayList<MeshGroupFailBean>?)
}
