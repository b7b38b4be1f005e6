package com.tuya.group_usecase_api.bean;

/** A device a mesh group could not take in or let go, and why. */
public class MeshGroupFailBean {

    private final String devId;
    private final String name;
    private final String errorMsg;

    public MeshGroupFailBean(String devId, String name, String errorMsg) {
        this.devId = devId;
        this.name = name;
        this.errorMsg = errorMsg;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
