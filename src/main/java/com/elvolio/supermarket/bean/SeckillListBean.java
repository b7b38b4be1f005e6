/*
 * Read-only holder of one slot's products: a status and entries of product id, image and price.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Flash-sale products of one time slot.
 */
public class SeckillListBean {
    private int status;
    private List<DataDTO> data;

    public int getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private int product_id;
        private String image;
        /**
         * A string, not a number, so it must be parsed before any arithmetic.
         */
        private String price;

        public int getProduct_id() {
            return product_id;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }
    }
}
