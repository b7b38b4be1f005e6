/*
 * Read-only holder of the time-slot reply: data wraps a list of slots that carry only an int id.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Flash-sale time slots.
 */
public class SeckillIndexBean {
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
         * Null until filled, and getData() must be checked first.
         */
        private List<SeckillTimeDTO> seckillTime;

        public List<SeckillTimeDTO> getSeckillTime() {
            return seckillTime;
        }

        public static class SeckillTimeDTO {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
