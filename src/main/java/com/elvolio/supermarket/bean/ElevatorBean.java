/*
 * Read-only holder of the elevator reply: an error code and one entry per elevator, with a numeric
 * id and string location, pattern, imeicode and devtype.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Answer of ZDY_ELEVATOR: the estate's elevators.
 */
public class ElevatorBean {
    private int errcode;
    private List<ResultDTO> result;

    public int getErrcode() {
        return errcode;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO {
        /**
         * An int, so a missing id reads 0 rather than null.
         */
        private int id;
        private String location;
        private String pattern;
        private String imeicode;
        private String devtype;

        public int getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public String getPattern() {
            return pattern;
        }

        public String getImeicode() {
            return imeicode;
        }

        public String getDevtype() {
            return devtype;
        }
    }
}
