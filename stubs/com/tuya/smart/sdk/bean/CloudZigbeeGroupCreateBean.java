/* Stand-in for the smart-home SDK's CloudZigbeeGroupCreateBean (not served by Maven): a ZigBee group the cloud made
   and its address on the gateway. */
package com.tuya.smart.sdk.bean;

public class CloudZigbeeGroupCreateBean {

    private final long groupId;
    private final String localId;

    public CloudZigbeeGroupCreateBean(long groupId, String localId) {
        this.groupId = groupId;
        this.localId = localId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getLocalId() {
        return localId;
    }
}
