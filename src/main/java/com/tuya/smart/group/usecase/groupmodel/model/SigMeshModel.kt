/*
 * Plugs SIG mesh variants into MeshModel by supplying the device-list model and the device and
 * group instances. It also filters candidate devices by vendor id, matching a company id taken
 * from the device's category against the one in vendorId.
 */
package com.tuya.smart.group.usecase.groupmodel.model

import android.text.TextUtils

import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup
import com.tuya.smart.group.usecase.model.MeshGroupDeviceListModel
import com.tuya.smart.group.usecase.model.SigMeshGroupDeviceListModel
import com.tuya.smart.group.usecase.utils.MeshUtils
import com.tuya.smart.sdk.bean.DeviceBean

class SigMeshModel(builder: GroupBuilder) : MeshModel(builder) {

    override fun getMeshGroupDeviceListModel(): MeshGroupDeviceListModel {
        return SigMeshGroupDeviceListModel()
    }

    override fun getMeshDevice(meshId: String): ITuyaBlueMeshDevice? {
        return TyGroupCoreKit.newSigMeshDeviceInstance(meshId)
    }

    override fun getMeshGroupInstance(groupId: Long): ITuyaBlueMeshGroup? {
        return TyGroupCoreKit.newSigMeshGroupInstance(groupId)
    }

    /**
     * A device is offered only when its category-derived company id matches the current vendor id.
     */
    override fun filterDevice(bean: DeviceBean, vendorId: String): Boolean {
        return canAddToGroup(bean, vendorId)
    }

    /**
     * 判断是否厂商ID一致，可添加进群组
     */
    private fun canAddToGroup(bean: DeviceBean, vendorId: String): Boolean {
        // Any exception, such as an index error on an id shorter than four characters, falls
        // through to return false.
        try {
            val deviceProductId = MeshUtils.getDeviceMainVenderId(bean.category)
            if (TextUtils.isEmpty(deviceProductId) || TextUtils.isEmpty(vendorId)) {
                return false
            }
            // The company id is the fourth character followed by the first two, so an id "1234"
            // gives "412"; vendorId is reduced the same way before the comparison.
            val deviceCompanyId = deviceProductId[3].toString() + deviceProductId[0] + deviceProductId[1]
            val currentCompanyId = vendorId[3].toString() + vendorId[0] + vendorId[1]
            return TextUtils.equals(deviceCompanyId, currentCompanyId)
        } catch (e: Exception) {

        }
        return false
    }
}
