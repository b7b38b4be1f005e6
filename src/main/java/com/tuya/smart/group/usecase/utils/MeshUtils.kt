package com.tuya.smart.group.usecase.utils

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.group.usecase.ext.toGroupDeviceDetail

object MeshUtils {

    /**
     * The vendor id at the head of a mesh device's category (its first four hex digits), or "" when the category
     * does not start with one.
     */
    fun getDeviceMainVenderId(category: String?): String {
        val head = category?.take(4) ?: return ""
        return if (head.length == 4 && head.all { Character.digit(it, 16) >= 0 }) head.uppercase() else ""
    }

    /**
     * The current home's devices in the mesh meshId of the vendor vendorId, each checked when its node address is in
     * nodeList; null when meshId or vendorId is missing.
     */
    fun getRemoteControlList(meshId: String?, vendorId: String?, nodeList: List<String>): List<GroupDeviceDetailBean>? {
        if (meshId.isNullOrEmpty() || vendorId.isNullOrEmpty()) {
            return null
        }
        return TyGroupCoreKit.getDeviceList()
            .filter { it.meshId == meshId && getDeviceMainVenderId(it.category).equals(vendorId, ignoreCase = true) }
            .flatMap { listOf(it).toGroupDeviceDetail(nodeList.contains(it.nodeId)) }
    }
}
