package com.tuya.group_usecase_api.core.result;

import java.util.List;
import java.util.Map;

/** A ZigBee group saved through its gateway: the devices it could not add or remove, with their error codes. */
public class ZigbeeGroupResult implements IGroupResult {

    private final List<String> addFailList;
    private final List<String> delFailList;
    private final Map<String, Integer> errorCodes;
    private long groupId;
    private String localId;

    public ZigbeeGroupResult(List<String> addFailList, List<String> delFailList, Map<String, Integer> errorCodes,
                             long groupId) {
        this.addFailList = addFailList;
        this.delFailList = delFailList;
        this.errorCodes = errorCodes;
        this.groupId = groupId;
    }

    /** For a remote control's group, known by its address on the gateway. */
    public ZigbeeGroupResult(List<String> addFailList, List<String> delFailList, Map<String, Integer> errorCodes,
                             String localId) {
        this.addFailList = addFailList;
        this.delFailList = delFailList;
        this.errorCodes = errorCodes;
        this.localId = localId;
    }

    public List<String> getAddFailList() {
        return addFailList;
    }

    public List<String> getDelFailList() {
        return delFailList;
    }

    public Map<String, Integer> getErrorCodes() {
        return errorCodes;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getLocalId() {
        return localId;
    }
}
