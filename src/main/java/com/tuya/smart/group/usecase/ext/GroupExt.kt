/*
 * Converts SDK device lists and group API responses into GroupDeviceDetailBean rows, or into
 * GroupDeviceBean rows for StandardBusiness. Every function maps each element, and a null receiver
 * gives an empty list. Detail rows look up the home name and, by devId, the room name through
 * TyGroupCoreKit. The variants differ in where the DeviceBean and the checked flag come from, and
 * in how online status is combined. Response-based variants resolve the DeviceBean from devId,
 * while SDK-based ones reuse the bean they are given.
 */
package com.tuya.smart.group.usecase.ext

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.device.bean.GroupDeviceRespBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

fun List<GroupDeviceBean>?.toGroupDeviceDetail(): List<GroupDeviceDetailBean> {
    return this?.map {
        GroupDeviceDetailBean().apply {
            isChecked = it.isChecked
            deviceBean = it.deviceBean
            productId = it.productId
            // A row is online if either the group entry or its device bean reports online.
            isOnline = it.isOnline || it.deviceBean.isOnline
            belongHomeName = TyGroupCoreKit.getHomeName()
            belongRoomName = TyGroupCoreKit.getRoomName(it.deviceBean.devId)
        }
    }?.toList() ?: mutableListOf()
}

fun List<DeviceBean>?.toGroupDeviceDetail(isCheck: Boolean): List<GroupDeviceDetailBean> {
    return this?.map {
        GroupDeviceDetailBean().apply {
            // Every row gets the same checked state, passed in by the caller.
            isChecked = isCheck
            deviceBean = it
            productId = it.productId
            isOnline = it.isOnline
            belongHomeName = TyGroupCoreKit.getHomeName()
            belongRoomName = TyGroupCoreKit.getRoomName(it.devId)
        }
    }?.toList() ?: mutableListOf()
}

/**
 * isChecked is not set, so each row keeps the bean's default value.
 */
fun List<DeviceBean>?.toUncheckedGroupDeviceDetail(): List<GroupDeviceDetailBean> {
    return this?.map {
        GroupDeviceDetailBean().apply {
            deviceBean = it
            productId = it.productId
            isOnline = it.isOnline
            belongHomeName = TyGroupCoreKit.getHomeName()
            belongRoomName = TyGroupCoreKit.getRoomName(it.devId)
        }
    }?.toList() ?: mutableListOf()

}

fun List<GroupDeviceRespBean>?.toZigbeeGroupDeviceDetail(): List<GroupDeviceDetailBean> {
    return this?.map {
        GroupDeviceDetailBean().apply {
            isChecked = it.isChecked
            deviceBean = TyGroupCoreKit.getDeviceBean(it.devId)
            productId = it.productId
            // Zigbee devices count as online only when both the gateway and the device are online.
            // For example, an online device behind an offline gateway is shown offline.
            isOnline = it.isGwOnline && it.isDevOnline
            belongHomeName = TyGroupCoreKit.getHomeName()
            belongRoomName = TyGroupCoreKit.getRoomName(it.devId)
        }
    }?.toList() ?: mutableListOf()
}

fun List<GroupDeviceRespBean>?.toMeshGroupDeviceDetail(): List<GroupDeviceDetailBean> {
    return this?.map {
        GroupDeviceDetailBean().apply {
            isChecked = it.isChecked
            deviceBean = TyGroupCoreKit.getDeviceBean(it.devId)
            productId = it.productId
            // For mesh, either the looked-up bean or the response can mark a device online. If no
            // bean is found, the comparison is false and isDevOnline alone decides.
            isOnline = deviceBean?.isOnline == true || it.isDevOnline
            belongHomeName = TyGroupCoreKit.getHomeName()
            belongRoomName = TyGroupCoreKit.getRoomName(it.devId)
        }
    }?.toList() ?: mutableListOf()
}

/**
 * Online status comes only from isDevOnline, and gateway state is ignored. No home or room names
 * are filled in.
 */
fun List<GroupDeviceRespBean>?.toGroupDeviceBeanList(): List<GroupDeviceBean> {
    return this?.map {
        GroupDeviceBean().apply {
            deviceBean=TyGroupCoreKit.getDeviceBean(it.devId)
            isChecked = it.isChecked
            productId=it.productId
            isOnline=it.isDevOnline
        }
    }?.toList() ?: mutableListOf()
}
