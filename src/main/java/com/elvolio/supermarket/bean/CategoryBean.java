/*
 * Read-only holder of a category reply: a status and a list of entries that carry only a category
 * name.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Product categories of the shop.
 */
public class CategoryBean {
    private int status;
    private List<DataDTO> data;

    public int getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String cate_name;

        public String getCate_name() {
            return cate_name;
        }
    }
}
