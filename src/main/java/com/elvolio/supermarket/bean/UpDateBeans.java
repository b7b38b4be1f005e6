/*
 * Read-only holder of the update reply: a status and data with an int version, content text, an
 * is_update flag and a package string.
 */
package com.elvolio.supermarket.bean;

import com.google.gson.annotations.SerializedName;

/** Answer of the app update check. */
public class UpDateBeans {
    private int status;
    private DataDTO data;

    public int getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int version;
        private String content;
        private int is_update;
        /**
         * Gson maps the JSON key package to packageX, because package is a Java keyword and cannot
         * name a field.
         */
        @SerializedName("package")
        private String packageX;

        public int getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public int getIs_update() {
            return is_update;
        }

        public String getPackageX() {
            return packageX;
        }
    }
}
