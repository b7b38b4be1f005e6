/*
 * Reports a statistics event that describes the builder's device and group, and maps the device to
 * a numeric group-type code.
 */
package com.tuya.smart.group.usecase.utils

import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.relation.TyGroupCoreKit

fun GroupBuilder.statEvent() {
    val map = HashMap<String, Any>()
    map["devId"] = devId
    map["groupId"] = groupId
    map["pid"] = productId
    // A groupId of zero or less means no group exists yet, so standard and type come from the
    // device; otherwise they come from the stored group, defaulting to false and 0.
    if (groupId <= 0){
        val deviceBean = TyGroupCoreKit.getDeviceBean(devId);
        map["standard"] = deviceBean?.productBean?.isSupportSGroup ?: false;
        map["groupType"] = getType()
    }else{
        map["standard"] = TyGroupCoreKit.getGroupBean(groupId)?.isStandard ?: false;
        map["groupType"] = TyGroupCoreKit.getGroupBean(groupId)?.groupType ?: 0;
    }
    StatUtil.setStatEvent("ty_ogqjmtuhwectprbzw2xguavfzoryo6zy", map.toMap())
}

fun GroupBuilder.getType(): Int {
    val deviceBean = TyGroupCoreKit.getDeviceBean(devId) ?: return 0
    if (deviceBean.isZigBeeSubDev || deviceBean.is433SubDev) return 2
    if (deviceBean.isSigMesh()) return 3
    if (deviceBean.isBlueMesh) return 1
    if (deviceBean.isBeacon) return 4
    return 0
}
