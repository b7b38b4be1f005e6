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

    /** The stand-in's devices are the user's own, never shared with them. */
    public Boolean getIsShare() {
        return false;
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

    /** Whether the device is shared with the user by another account. */
    public Boolean isShare = false;
}
