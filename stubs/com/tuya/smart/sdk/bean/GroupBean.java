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

    /** Kind of group (0 Wi-Fi, 1 Bluetooth mesh, 2 ZigBee, 3 SIG mesh), whether it is a standard group, its
     * product, the network it lives in, its address there and its devices. */
    private int groupType;
    private boolean standard;
    private String productId;
    private String meshId;
    private String localId;
    private final java.util.List<String> devIds = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Sets what the cloud keeps of the group's network, as creating it would. */
    public void setNetwork(int groupType, boolean standard, String productId, String meshId, String localId) {
        this.groupType = groupType;
        this.standard = standard;
        this.productId = productId;
        this.meshId = meshId;
        this.localId = localId;
    }

    public int getGroupType() {
        return groupType;
    }

    public boolean isStandard() {
        return standard;
    }

    public String getProductId() {
        return productId;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getLocalId() {
        return localId;
    }

    public java.util.List<String> getDevIds() {
        return devIds;
    }
}
