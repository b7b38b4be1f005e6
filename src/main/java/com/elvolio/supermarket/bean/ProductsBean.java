/*
 * Read-only holder of a product reply: a status and one entry per product with id, image, store
 * name, prices and sales count.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Products of a store.
 */
public class ProductsBean {
    private int status;
    private List<DataDTO> data;

    public int getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private int id;
        private String image;
        private String store_name;
        /**
         * price and ot_price are strings, not numbers, so any sum or comparison must parse them
         * first.
         */
        private String price;
        private String ot_price;
        /**
         * An int count that reads 0 while unset.
         */
        private int sales;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getPrice() {
            return price;
        }

        public String getOt_price() {
            return ot_price;
        }

        public int getSales() {
            return sales;
        }
    }
}
