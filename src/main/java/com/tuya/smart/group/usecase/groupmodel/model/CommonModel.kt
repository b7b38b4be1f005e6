/*
 * Lists the devices that can join a group, creates groups and saves membership edits. Each request
 * takes one of three paths: Zigbee or 433 sub-devices through a gateway, the "standard" group
 * mode, or Wi-Fi. Results come back through the callbacks stored by the set…Callback calls and
 * read back as queryDevicesCallback, createGroupCallback and the like. A query sets isStandardMode
 * and isEditZigbeeGroup, and createGroup, saveGroup and updateGroupDeviceList read them later, so
 * a query should run first on the same instance. Zigbee add and delete results shrink to failed
 * device ids plus error codes, and updateGroupDeviceList turns these into the final member list
 * written to the cloud.
 */
package com.tuya.smart.group.usecase.groupmodel.model

import android.text.TextUtils
import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean
import com.tuya.group_usecase_api.builder.GroupBuilder
import com.tuya.group_usecase_api.core.result.CommonGroupResult
import com.tuya.group_usecase_api.core.result.IGroupResult
import com.tuya.group_usecase_api.core.result.ZigbeeGroupResult
import com.tuya.group_usecase_api.relation.TyGroupCoreKit
import com.tuya.smart.android.base.TuyaSmartSdk
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.group.usecase.business.StandardBusiness
import com.tuya.smart.group.usecase.ext.toGroupDeviceDetail
import com.tuya.smart.group.usecase.groupmodel.AbstractGroupModel
import com.tuya.smart.group.usecase.model.GroupStandardWifiDeviceListModel
import com.tuya.smart.group.usecase.utils.statEvent
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.interior.device.bean.GroupRespBean
import com.tuya.smart.interior.event.GroupUpdateEventModel
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaDataCallback
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean
import com.tuya.smart.sdk.bean.GroupDeviceBean
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean

/**
 * The builder is shared state: methods here read device, group, mesh and local ids from it and
 * also write ids back into it, so later steps see values set by earlier callbacks.
 */
class CommonModel(val builder: GroupBuilder) : AbstractGroupModel(builder) {
    /**
     * Set to true only by queryDevicesByGroup for group type 2, and never reset here. saveGroup
     * uses it to choose gateway add/delete over the Wi-Fi full-list update. It is public, so
     * callers may also set it.
     */
    var isEditZigbeeGroup =false
    /**
     * Set by either query when the product or group supports standard groups, and never set back
     * to false here. createGroup and updateGroupDeviceList branch on it.
     */
    private  var isStandardMode=false
    /**
     * Built only on first use, which happens only on the standard-mode query and save paths.
     */
    private val standardModel by lazy {
        GroupStandardWifiDeviceListModel()
    }

    /**
     * Used only to create standard Zigbee groups, and released in onDestroy.
     */
    private var standardBusiness: StandardBusiness = StandardBusiness()

    /**
     * Finds devices that can join a new group with the builder's device. The result goes to the
     * stored queryDevicesCallback, not to the parameter directly.
     */
    override fun queryDevices(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        setQueryDevicesCallback(callback)
        val deviceBean = TyGroupCoreKit.getDeviceBean(builder.getDevId())
        if (deviceBean == null) {
            callback.onError("", "device is null")
            return
        }
        // The mesh id is copied into the builder because the later Zigbee query, create, add and
        // delete calls read it from there.
        builder.setMeshId(deviceBean.meshId)
        // `or` on Booleans does not short-circuit, so both flags are read. Either flag sends the
        // device down the gateway path.
        if (deviceBean.isZigBeeSubDev or deviceBean.is433SubDev) {
            val productBean = deviceBean.productBean
            if (productBean != null && productBean.isSupportSGroup) {
                isStandardMode= true
                // With no relation id the method returns without ever calling back.
                val relationId =TyGroupCoreKit.getRelationId() ?: return
                // Passes -1L where queryDevicesByGroup passes the builder's real group id.
                standardModel.queryStandardGroupDeviceList(relationId,deviceBean.productId,-1L,builder.getMeshId(),object : ITuyaResultCallback<List<GroupDeviceBean>?> {
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        queryDevicesCallback?.onError(errorCode, errorMessage)
                    }
                } )

            } else {
                // The non-standard gateway listing needs the mesh id that was just stored in the
                // builder.
                TyGroupCoreKit.queryZigbeeDeviceListToAddGroup(
                    builder.getGroupId(),
                    builder.getProductId(),
                    builder.getMeshId(),object : ITuyaResultCallback<List<GroupDeviceBean>?> {
                        override fun onSuccess(result: List<GroupDeviceBean>?) {
                            queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                        }

                        override fun onError(errorCode: String?, errorMessage: String?) {
                            queryDevicesCallback?.onError(errorCode, errorMessage)
                        }
                    })
            }
        } else {
            // Wi-Fi listing takes no mesh id.
            TyGroupCoreKit.queryDeviceListToAddGroup(builder.getGroupId(),builder.getProductId(),object :ITuyaResultCallback<List<GroupDeviceBean>>{
                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    queryDevicesCallback?.onSuccess(result.toGroupDeviceDetail())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    queryDevicesCallback?.onError(errorCode, errorMessage)
                }
            })

        }
    }

    /**
     * Lists devices for editing an existing group. The mesh id and the path come from the cached
     * group bean, not from a device.
     */
    override fun queryDevicesByGroup(callback: ITuyaDataCallback<List<GroupDeviceDetailBean>>) {
        setQueryDevicesByGroupCallback(callback)
        val tyGroup = TyGroupCoreKit.getGroupBean(builder.getGroupId())
        if (tyGroup == null) {
            callback.onError("", "group is null")
            return
        }
        builder.setMeshId(tyGroup.meshId)
        // Only group type 2 sets isEditZigbeeGroup; every other type falls to the Wi-Fi branch and
        // leaves the flag unchanged.
        if (tyGroup.groupType==2){
            //zigbee GroupId
            isEditZigbeeGroup =true
            if (tyGroup.isStandard){
                isStandardMode =true
                // A missing relation id returns silently, as in queryDevices.
                val relationId =TyGroupCoreKit.getRelationId() ?: return
                standardModel.queryStandardGroupDeviceList(relationId,tyGroup.productId,builder.getGroupId(),builder.getMeshId(),object : ITuyaResultCallback<List<GroupDeviceBean>?>{
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                    }
                } )
            }else{
                TyGroupCoreKit.queryZigbeeDeviceListToAddGroup(builder.getGroupId(),builder.getProductId(),builder.getMeshId(),object :ITuyaResultCallback<List<GroupDeviceBean>>{
                    override fun onSuccess(result: List<GroupDeviceBean>?) {
                        queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                    }
                })
            }
        }else{
          //wifi groupId
            TyGroupCoreKit.queryDeviceListToAddGroup(builder.getGroupId(),builder.getProductId(),object :ITuyaResultCallback<List<GroupDeviceBean>>{
                override fun onSuccess(result: List<GroupDeviceBean>?) {
                    queryDevicesByGroupCallback?.onSuccess(result.toGroupDeviceDetail())
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    queryDevicesByGroupCallback?.onError(errorCode, errorMessage)
                }
            })
        }

    }

    /**
     * The stat event is sent before any check, so it is recorded even when the device lookup
     * fails.
     */
    override fun createGroup(callback: ITuyaDataCallback<IGroupResult>) {
        builder.statEvent()
        setCreateGroupCallback(callback)
        val deviceBean = TyGroupCoreKit.getDeviceBean(builder.getDevId())
        if (deviceBean == null) {
            callback.onError("", "device is null")
            return
        }
        // The ids to add come from the builder's add selection, taken before any asynchronous
        // step.
        val deviceIds = builder.getAddBeans().map { it.devId }.toList()
        if (deviceBean.isZigBeeSubDev or deviceBean.is433SubDev) {
            // isStandardMode is true only if an earlier query on this instance set it.
            if (isStandardMode){
                // The standard group is created with an empty device list; the selected devices
                // are added afterwards through onlyAddDeviceToZigbeeGroup. A missing relation id
                // becomes -1L here.
                standardBusiness.createZigbeeStandardGroup(TyGroupCoreKit.getRelationId()?: -1L,builder.getGroupName(),builder.getProductId(),builder.getMeshId(),ArrayList(), object : Business.ResultListener<GroupRespBean> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: GroupRespBean?,
                        apiName: String?
                    ) {
                        createGroupCallback?.onError(bizResponse?.errorCode,bizResponse?.errorMsg)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: GroupRespBean?,
                        apiName: String?
                    ) {
                        // A null bizResult ends the flow with no callback.
                        bizResult?.let { group->
                            group.resptime = bizResponse?.t ?: -1L
                            // The new group is cached and announced with an empty devIds list
                            // before any device is added.
                            TyGroupCoreKit.getTuyaGroupCache()?.addGroup(group)
                            TuyaSmartSdk.getEventBus()
                                .post(GroupUpdateEventModel(TyGroupCoreKit.getRelationId() ?: -1L,group.id,0).also { it.devIds = ArrayList() })
                            // The group and local ids must be in the builder before adding,
                            // because addGateWayZigbeeGroup and updateGroupDeviceList read the
                            // group id from it.
                            builder.setGroupId(group.id)
                            builder.setLocalId(group.localId)
                            onlyAddDeviceToZigbeeGroup(builder.getLocalId(),deviceIds, createGroupCallback)
                        }
                    }
                } )
            }else{
                // Non-standard gateway groups are also created first and filled in a second step.
                // If the result is null, fallback ids are left in the builder.
                TyGroupCoreKit.createZigbeeGroup(deviceBean.productId,deviceBean.meshId,builder.getGroupName(),object :ITuyaResultCallback<CloudZigbeeGroupCreateBean>{
                    override fun onSuccess(result: CloudZigbeeGroupCreateBean?) {
                        builder.setGroupId(result?.groupId?: -1L)
                        builder.setLocalId(result?.localId?:"")
                        onlyAddDeviceToZigbeeGroup(builder.getLocalId(),deviceIds, createGroupCallback)
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        createGroupCallback?.onError(errorCode,errorMessage)
                    }
                })
            }
        } else {
            // A Wi-Fi group is created with its devices in one call, and only the new id is
            // reported in a CommonGroupResult.
            TyGroupCoreKit.createGroup(deviceBean.productId,builder.getGroupName(),deviceIds,object :ITuyaResultCallback<Long>{
                override fun onSuccess(result: Long?) {
                    builder.setGroupId(result?: -1L)
                    createGroupCallback?.onSuccess(CommonGroupResult(builder.getGroupId()))
                }
                override fun onError(errorCode: String?, errorMessage: String?) {
                    createGroupCallback?.onError(errorCode,errorMessage)
                }
            })
        }
    }

    override fun saveGroup(callback: ITuyaDataCallback<IGroupResult>) {
        builder.statEvent()
        setSaveGroupCallback(callback)
        if (isEditZigbeeGroup){
            //zigbee通路设备的编辑
            val tyGrpup = TyGroupCoreKit.getGroupBean(builder.getGroupId())?:return
            val localId = tyGrpup.localId
            if (TextUtils.isEmpty(localId)){
                callback.onError("", "localId  is empty")
                return
            }
            val addDevIds = builder.getAddBeans().map { it.devId }.toList()
            val delDevIds =   builder.getRemoveBeans().map { it.devId }.toList()
            // Picks add-only, delete-only or both. If both lists are empty, no branch runs and no
            // callback fires.
            if (addDevIds.isNotEmpty() && delDevIds.isEmpty()) {
                onlyAddDeviceToZigbeeGroup(localId,addDevIds,saveGroupCallback)
            } else if (delDevIds.isNotEmpty() && addDevIds.isEmpty()) {
                onlyDelDeviceToZigbeeGroup(builder.getMeshId(),localId,delDevIds,saveGroupCallback)
            }else if (addDevIds.isNotEmpty() && delDevIds.isNotEmpty()){
                addAndDelDeviceToZigbeeGroup(builder.getMeshId(),localId,addDevIds,delDevIds,saveGroupCallback)
            }
        }else{
            //wifi通路设备的编辑
            val selectedDevIds = builder.getAllSelectedBeans().map { it.devId }.toList()
            // The whole current selection replaces the Wi-Fi group's membership, so adds and
            // removes are not sent separately.
            TyGroupCoreKit.newGroupInstance(builder.getGroupId()).updateDeviceList(selectedDevIds,object :IResultCallback{
                override fun onError(code: String, error: String) {
                    saveGroupCallback?.onError(code,error)
                }

                override fun onSuccess() {
                    saveGroupCallback?.onSuccess(CommonGroupResult(builder.getGroupId()))
                }
            })
        }
    }

    /**
     * Feeds the gateway add failures into updateGroupDeviceList as addFailList. The per-device
     * error codes are passed on as null.
     */
    private fun onlyAddDeviceToZigbeeGroup(localId:String,addDeviceIds:List<String>,callback:ITuyaDataCallback<IGroupResult>?){
        addGateWayZigbeeGroup(localId,addDeviceIds,object :ITuyaDataCallback<Pair<ArrayList<String>,Map<String,Int>?>>{
            override fun onSuccess(result: Pair<ArrayList<String>, Map<String, Int>?>?) {
                if (result==null){
                    updateGroupDeviceList(ArrayList(), ArrayList(),null,callback)
                }else{
                    updateGroupDeviceList(result.first?:ArrayList(),ArrayList(),null,callback)
                }
            }
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode,errorMessage)
            }
        })
    }

    /**
     * The mirror of onlyAddDeviceToZigbeeGroup: the delete failures become delFailList, with no
     * error codes passed on.
     */
    private fun onlyDelDeviceToZigbeeGroup(meshId:String,localId:String,removeDeviceIds:List<String>,callback:ITuyaDataCallback<IGroupResult>?){
        delDeviceToGroup(meshId,localId,removeDeviceIds,object :ITuyaDataCallback<Pair<ArrayList<String>,Map<String,Int>?>>{
            override fun onSuccess(result: Pair<ArrayList<String>, Map<String, Int>?>?) {
                if (result==null){
                    updateGroupDeviceList(ArrayList(), ArrayList(),null,callback)
                }else{
                    updateGroupDeviceList(ArrayList(),result.first?:ArrayList(),null,callback)
                }
            }
            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode,errorMessage)
            }
        })
    }

    /**
     * Deletes first, then adds inside the delete's success callback. A delete that fails as a
     * whole reports an error at once and skips the add.
     */
    private fun addAndDelDeviceToZigbeeGroup(meshId:String,localId:String,addDeviceIds:List<String>,removeDeviceIds:List<String>,callback:ITuyaDataCallback<IGroupResult>?){
        delDeviceToGroup(meshId,localId,removeDeviceIds,object :ITuyaDataCallback<Pair<ArrayList<String>,Map<String,Int>?>>{
            override fun onSuccess(delResult: Pair<ArrayList<String>, Map<String, Int>?>?) {
                val delFailList = delResult?.first?: arrayListOf()
                addGateWayZigbeeGroup(localId,addDeviceIds,object :ITuyaDataCallback<Pair<ArrayList<String>,Map<String,Int>?>>{
                    override fun onSuccess(addResult: Pair<ArrayList<String>, Map<String, Int>?>?) {
                        val addFailList = addResult?.first?: arrayListOf()
                        val errorCodes = HashMap<String,Int>()
                        // Delete codes are merged after add codes, so when an id appears in both
                        // maps, the delete code wins.
                        errorCodes.putAll(addResult?.second?: hashMapOf())
                        errorCodes.putAll(delResult?.second?: hashMapOf())
                        // The member list is written unless both steps had failures. Example:
                        // delete fails for B and every add succeeds, giving
                        // updateGroupDeviceList([], [B], codes). If adding C also failed, the
                        // result is reported directly and nothing is written.
                        if (delFailList.isNullOrEmpty() || addFailList.isNullOrEmpty()){
                            updateGroupDeviceList(addFailList,delFailList,errorCodes,callback)
                        }else{
                            callback?.onSuccess(ZigbeeGroupResult(addFailList,delFailList,errorCodes,builder.getGroupId()))
                        }
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // An add that fails as a whole counts every device to add as failed,
                        // beside the delete failures and their codes.
                        updateGroupDeviceList(addDeviceIds,delFailList,delResult?.second,callback)
                    }
                })
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode,errorMessage)
            }
        })
    }

    /**
     * The add runs on the group instance for the builder's group id. A null instance, or a null
     * success result, ends without a callback. Success with no failures reports null; otherwise it
     * reports the failed ids with the result's error-code map.
     */
    private fun addGateWayZigbeeGroup(localId:String, devIdsAll:List<String>, callback:ITuyaDataCallback<Pair<ArrayList<String>,Map<String,Int>?>>){
        TyGroupCoreKit.newZigbeeGroupInstance(builder.getGroupId())?.apply {
            addDeviceToGroup(builder.getMeshId(),devIdsAll,localId,object :ITuyaResultCallback<ZigbeeGroupCreateResultBean>{
                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                    result?.let {
                        val failList =  arrayListOf<String>()
                        if ((it.failure!=null) && (it.failure.size>0)) {
                            failList.addAll(it.failure)
                        }
                        if (failList.isNullOrEmpty()){
                            callback?.onSuccess(null)
                        }else{
                            callback?.onSuccess(Pair(failList,it.errorCode))
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode,errorMessage)
                }
            })
        }
    }

    /**
     * Inside apply, delDeviceToGroup resolves to the group instance's method, which takes its
     * arguments in a different order, not to this method. The null and failure handling matches
     * addGateWayZigbeeGroup.
     */
    private fun delDeviceToGroup(meshId:String, localId:String, removeDeviceIds:List<String>, callback:ITuyaDataCallback<Pair<ArrayList<String>,Map<String,Int>?>>){
        TyGroupCoreKit.newZigbeeGroupInstance(builder.getGroupId())?.apply {
            delDeviceToGroup(meshId,removeDeviceIds,localId,object :ITuyaResultCallback<ZigbeeGroupCreateResultBean>{
                override fun onSuccess(result: ZigbeeGroupCreateResultBean?) {
                    result?.let {
                        val failList =  arrayListOf<String>()
                        if ((it.failure!=null) && (it.failure.size>0)) {
                            failList.addAll(it.failure)
                        }
                        if (failList.isNullOrEmpty()){
                            callback?.onSuccess(null)
                        }else{
                            callback?.onSuccess(Pair(failList,it.errorCode))
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode,errorMessage)
                }
            })
        }
    }

    /**
     * Builds the final member list from the current selection by removing ids whose add failed and
     * appending ids whose delete failed. Example: selected [A,B,C], addFail [C] and delFail [D]
     * give [A,B,D]. With no relation id it returns without a callback.
     */
    internal fun updateGroupDeviceList(addFailList:List<String>,delFailList:List<String>,errorCodes:Map<String,Int>?, callback:ITuyaDataCallback<IGroupResult>?){
        val relationId =TyGroupCoreKit.getRelationId() ?: return
        val devIdsAll = builder.getAllSelectedBeans().map { it.devId }.toMutableList()
        addFailList.forEach {
            if (devIdsAll.contains(it)){
                devIdsAll.remove(it)
            }
        }
        delFailList.forEach {
            devIdsAll.add(it)
        }
        if (isStandardMode){
            // Standard groups save through standardModel. The relation id falls back to 0L here,
            // although the guard above has already returned when it is missing.
            standardModel.saveDevicesToWifiGroup(TyGroupCoreKit.getRelationId() ?: 0L,devIdsAll,builder.getGroupId(),object :ITuyaResultCallback<Boolean>{
                override fun onSuccess(result: Boolean?) {
                    callback?.onSuccess(ZigbeeGroupResult(addFailList,delFailList,errorCodes,builder.getGroupId()))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    callback?.onError(errorCode,errorMessage)
                }
            })
        }else{
            // The call inside apply is the group instance's updateGroupDeviceList (relation id,
            // list), not this method. A null instance ends without a callback.
            TyGroupCoreKit.newZigbeeGroupInstance(builder.getGroupId())?.apply {
                updateGroupDeviceList(relationId,devIdsAll,object :IResultCallback{
                    override fun onSuccess() {
                        callback?.onSuccess(ZigbeeGroupResult(addFailList,delFailList,errorCodes,builder.getGroupId()))
                    }

                    override fun onError(code: String, error: String) {
                        callback?.onError(code,error)
                    }
                })
            }
        }
    }

    /**
     * The base cleanup runs first, then standardBusiness is released. standardModel is not touched
     * here.
     */
    override fun onDestroy() {
        super.onDestroy()
        standardBusiness.onDestroy()
    }
}
