/* Stand-in for the smart-home SDK's GroupBean (not served by Maven): a group of devices of a home. */
package com.tuya.smart.sdk.bean;

public class GroupBean {

    private final long id;
    private final String name;

    public GroupBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** No icon is kept. */
    public String getIconUrl() {
        return null;
    }
}
