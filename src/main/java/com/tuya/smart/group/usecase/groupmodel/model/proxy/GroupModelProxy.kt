/*
 * Wraps another group model and turns the user's selection in builder into add and remove lists
 * for saving. Each successful device query caches the devices that were checked at that time.
 * isDataEmpty and saveGroup compare builder.allSelectedBeans against that cache, so a query should
 * finish before either is called; otherwise every selected device counts as an add. For the Zigbee
 * remote-control type, the remote identified by builder.devId is hidden from query results and
 * left out of the cache. saveGroup then adds the remote back when it was not already checked.
 */
package com.tuya.smart.group.usecase.groupmodel.model.proxy

import android.text.TextUtils
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.core.GroupType
import com.tuya.group_usecase_api.core.model.IGroupModel
import com.tuya.group_usecase_api.core.model.IProxyGroupModel
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.group_usecase_api.core.result.ProcessGroupResult
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.group.usecase.groupmodel.AbstractGroupModel
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * 群模型代理类
 */
class GroupModelProxy(private val groupModel: IGroupModel,
                      private val groupType: GroupType,
                      val builder: GroupBuilder) : AbstractGroupModel(builder), IProxyGroupModel {

    /**
     * 遥控器本身是否已在群组中
     */
    private var isZigbeeRCCheck = false

    /**
     * Devices checked in the last successful query, used as the baseline for the add and remove
     * lists; replaced on each query and kept as is when the result is null.
     */
    private var mOriginalAddedList = mutableListOf<DeviceBean>()

    override fun isDataEmpty(): Boolean {
        return findAddDevices().isEmpty() && findDeleteDevices().isEmpty()
    }

    override fun queryDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        groupModel.queryDevices(object : ITuyaDataCallback<List<GroupDeviceDetailBean>> {
            override fun onSuccess(result: List<GroupDeviceDetailBean>?) {
                // The cache is filled from the unfiltered result because cacheOriginalAddedList
                // drops the remote by devId itself.
                cacheOriginalAddedList(result)
                if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE) {
                    callback.onSuccess(transformZigbeeRCData(result))
                } else {
                    callback.onSuccess(result)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun queryDevicesByGroup(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        groupModel.queryDevicesByGroup(object : ITuyaDataCallback<List<GroupDeviceDetailBean>> {
            override fun onSuccess(result: List<GroupDeviceDetailBean>?) {
                cacheOriginalAddedList(result)
                if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE) {
                    callback.onSuccess(transformZigbeeRCData(result))
                } else {
                    callback.onSuccess(result)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback.onError(errorCode, errorMessage)
            }
        })
    }

    override fun createGroup(callback: ITuyaDataCallback<IGroupResult?>) {
        // A new group has no baseline, so every selected device is an add.
        builder.addBeans = builder.allSelectedBeans
        groupModel.createGroup(callback)
    }

    override fun saveGroup(callback: ITuyaDataCallback<IGroupResult?>) {
        // Example: cached {A, B} and selected {B, C} give addBeans [C] and removeBeans [A].
        builder.addBeans = findAddDevices()
        builder.removeBeans = findDeleteDevices()
        // When nothing changed, success is reported with ProcessGroupResult(0) without calling the
        // wrapped model.
        if (builder.addBeans.isEmpty() && builder.removeBeans.isEmpty()) {
            callback.onSuccess(ProcessGroupResult(0))
            return
        }
        // This is reached only when some other device changes, and the remote is added whenever
        // the last query did not show it checked.
        if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE && !isZigbeeRCCheck) {
            builder.addBeans.add(TyGroupCoreKit.getDeviceBean(builder.devId))
        }
        groupModel.saveGroup(callback)
    }

    override fun onDestroy() {
        groupModel.onDestroy()
    }


    private fun cacheOriginalAddedList(result: List<GroupDeviceDetailBean>?) {
        result ?: return
        if (groupType == GroupType.REMOTE_CONTROL_ZIGBEE) {
            mOriginalAddedList = result.filter {
                it.isChecked && it.deviceBean.devId != builder.devId
            }.map {
                it.deviceBean
            }.toMutableList()
        } else {
            mOriginalAddedList = result.filter {
                it.isChecked
            }.map {
                it.deviceBean
            }.toMutableList()
        }
    }

    private fun transformZigbeeRCData(result: List<GroupDeviceDetailBean>?): List<GroupDeviceDetailBean> {
        result ?: return mutableListOf()
        var selfDevBean: GroupDeviceDetailBean? = null
        // A checked entry for the remote wins and ends the scan; an unchecked one is remembered,
        // but scanning continues in case a later entry is checked.
        for (bean in result) {
            if (TextUtils.equals(bean.deviceBean.devId, builder.devId)) {
                if (bean.isChecked) {
                    isZigbeeRCCheck = true
                    selfDevBean = bean
                    break
                }
                selfDevBean = bean
            }
        }
        // With no entry for the remote, the list is returned unchanged.
        val selfDev = selfDevBean ?: return result
        val filterList = result.toMutableList()
        //从列表中过滤掉遥控器本身
        filterList.remove(selfDev)
        return filterList
    }

    private fun findAddDevices(): ArrayList<DeviceBean> {
        val data = arrayListOf<DeviceBean>()
        for (bean: DeviceBean in builder.allSelectedBeans) {
            // Membership goes through contains, so both lists depend on how DeviceBean defines
            // equality.
            if (!mOriginalAddedList.contains(bean)){
                data.add(bean)
            }
        }
        return data
    }

    private fun findDeleteDevices(): ArrayList<DeviceBean> {
        val data = arrayListOf<DeviceBean>()
        for (bean: DeviceBean in mOriginalAddedList) {
            if (!builder.allSelectedBeans.contains(bean)){
                data.add(bean)
            }
        }
        return data
    }
}
