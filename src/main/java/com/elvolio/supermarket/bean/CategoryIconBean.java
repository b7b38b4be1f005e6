/*
 * Read-only holder of the icon reply: a status and entries of name, picture and path, all strings.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Answer of SUPERMARKET_CATEGORYICON: the community tab's menu icons.
 */
public class CategoryIconBean {
    private int status;
    private List<DataDTO> data;

    public int getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String name;
        private String pic;
        /**
         * Kept as the raw string; nothing here checks or resolves it.
         */
        private String path;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPath() {
            return path;
        }
    }
}
