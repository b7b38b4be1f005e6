/* Stand-in for the smart-home SDK's DeviceBean (not served by Maven): a device, its product's data-point schema and
   its current data points (dp id -> value). */
package com.tuya.smart.sdk.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceBean {

    private final String devId;
    private final String name;
    private final ProductBean productBean;
    private final Map<String, Object> dps;

    public DeviceBean(String devId, String name, String schema, Map<String, Object> dps) {
        this.devId = devId;
        this.name = name;
        this.productBean = new ProductBean(schema);
        this.dps = new ConcurrentHashMap<>(dps);
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    /** No icon is kept. */
    public String getIconUrl() {
        return null;
    }

    /** The stand-in's devices are always reachable. */
    public Boolean getIsOnline() {
        return true;
    }

    /** Whether another account shares the device with the user (isShare, as the cloud keeps it). */
    public Boolean getIsShare() {
        return isShare;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public static class ProductBean {
        private final SchemaInfo schemaInfo;

        ProductBean(String schema) {
            schemaInfo = new SchemaInfo(schema);
        }

        public SchemaInfo getSchemaInfo() {
            return schemaInfo;
        }

        private boolean supportSGroup;

        /** Whether the product's ZigBee groups are standard groups, kept by the cloud. */
        public boolean isSupportSGroup() {
            return supportSGroup;
        }
    }

    public static class SchemaInfo {
        private final String schema;

        SchemaInfo(String schema) {
            this.schema = schema;
        }

        /** The product's data points as a JSON list of {id, code, type}. */
        public String getSchema() {
            return schema;
        }
    }

    /** Product, category, kind of network ("wifi", "zigbee", "433", "sigmesh", "blemesh", "beacon"), the
     * network's id (the gateway's or mesh's) and the device's node address in it. */
    private String productId;
    private String category;
    private String nodeType = "wifi";
    private String meshId;
    private String nodeId;

    /** Sets what the cloud knows of the device's product and network, as pairing would. */
    public void setNetwork(String productId, String category, boolean supportSGroup, String nodeType, String meshId,
                           String nodeId) {
        this.productId = productId;
        this.category = category;
        this.productBean.supportSGroup = supportSGroup;
        this.nodeType = nodeType;
        this.meshId = meshId;
        this.nodeId = nodeId;
    }

    public String getProductId() {
        return productId;
    }

    public String getCategory() {
        return category;
    }

    public String getMeshId() {
        return meshId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public boolean isZigBeeSubDev() {
        return "zigbee".equals(nodeType);
    }

    public boolean is433SubDev() {
        return "433".equals(nodeType);
    }

    public boolean isSigMesh() {
        return "sigmesh".equals(nodeType);
    }

    public boolean isBlueMesh() {
        return "blemesh".equals(nodeType);
    }

    public boolean isBeacon() {
        return "beacon".equals(nodeType);
    }
    /** Whether the device is shared with the user by another account. */
    public Boolean isShare = false;
}
