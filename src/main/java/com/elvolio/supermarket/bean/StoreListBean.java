/*
 * Read-only holder of the store reply: data wraps a list whose entries pair an int id with a name.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Store list of the shop.
 */
public class StoreListBean {
    private int status;
    private DataDTO data;

    public int getStatus() {
        return status;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Reached only through getData(), which is null until filled.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
