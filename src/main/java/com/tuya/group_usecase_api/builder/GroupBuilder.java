/*
 * Holds the state that the steps of one group screen share. Identity fields for the group and its
 * network are set as they become known, and three device lists hold the full choice and what to
 * add or remove. Getters hand out the stored lists themselves, so a caller that adds to
 * getAddBeans() changes this builder's state. Setters store the caller's list reference as it is.
 * Nothing here checks that the lists agree with each other.
 */
package com.tuya.group_usecase_api.builder;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a group screen knows of the group it edits: the device it was opened from, the group (0 or less before it
 * is made), its network, the devices chosen, and for a remote control the kind of list it offers.
 */
public class GroupBuilder {

    private String devId;
    private long groupId;
    private String productId;
    private String groupName;
    private String meshId;
    /**
     * The same kind of value that TyGroupCoreKit.newBlueMeshLocalGroupInstance takes with a
     * meshId, and that MeshGroupResult and ZigbeeGroupResult may carry back. It is null until set.
     */
    private String localId;
    private String vendorId;
    private String meshType;
    private String categoryCode;
    /**
     * Null until set. Unlike the device lists, these have no default.
     */
    private List<String> codeList;
    private List<String> pccList;
    /**
     * These start empty rather than null, so a screen can add to them before any setter runs.
     * Passing null to a setter undoes that.
     */
    private List<DeviceBean> allSelectedBeans = new ArrayList<>();
    private List<DeviceBean> addBeans = new ArrayList<>();
    private List<DeviceBean> removeBeans = new ArrayList<>();

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getMeshType() {
        return meshType;
    }

    public void setMeshType(String meshType) {
        this.meshType = meshType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    public List<String> getPccList() {
        return pccList;
    }

    public void setPccList(List<String> pccList) {
        this.pccList = pccList;
    }

    public List<DeviceBean> getAllSelectedBeans() {
        return allSelectedBeans;
    }

    public void setAllSelectedBeans(List<DeviceBean> allSelectedBeans) {
        this.allSelectedBeans = allSelectedBeans;
    }

    public List<DeviceBean> getAddBeans() {
        return addBeans;
    }

    public void setAddBeans(List<DeviceBean> addBeans) {
        this.addBeans = addBeans;
    }

    public List<DeviceBean> getRemoveBeans() {
        return removeBeans;
    }

    public void setRemoveBeans(List<DeviceBean> removeBeans) {
        this.removeBeans = removeBeans;
    }
}
