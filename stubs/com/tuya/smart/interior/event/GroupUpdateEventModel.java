/* Stand-in for the smart-home SDK's GroupUpdateEventModel (not served by Maven): a home's group changed. */
package com.tuya.smart.interior.event;

import java.util.List;

public class GroupUpdateEventModel {

    private final long homeId;
    private final long groupId;
    private final int type;
    private List<String> devIds;

    public GroupUpdateEventModel(long homeId, long groupId, int type) {
        this.homeId = homeId;
        this.groupId = groupId;
        this.type = type;
    }

    public long getHomeId() {
        return homeId;
    }

    public long getGroupId() {
        return groupId;
    }

    public List<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(List<String> devIds) {
        this.devIds = devIds;
    }
}
