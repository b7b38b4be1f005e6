/*
 * Read-only holder of schema entries, each with a string id and code.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/** A device product's data-point schema, parsed from {"schema":[...]}. */
public class SchemaBean {

    private List<SchemaList> schema;

    /**
     * Returns the field named schema under a different name; the result is null until that field
     * is filled.
     */
    public List<SchemaList> getList() {
        return schema;
    }

    public static class SchemaList {
        private String id;
        private String code;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }
    }
}
