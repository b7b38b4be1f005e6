/*
 * Read-only holder of the door-device reply: an error code and one entry per device, with its
 * code, name, address, state and type all kept as strings.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/** Answer of the door device list request. */
public class DoorDevsBean {
    private int errcode;
    private List<ResultDTO> result;

    public int getErrcode() {
        return errcode;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO {
        private String devCode;
        private String devName;
        private String devAddress;
        /**
         * A string rather than a number or enum, so callers compare text and nothing here limits
         * its values.
         */
        private String devState;
        private String devType;

        public String getDevCode() {
            return devCode;
        }

        public String getDevName() {
            return devName;
        }

        public String getDevAddress() {
            return devAddress;
        }

        public String getDevState() {
            return devState;
        }

        public String getDevType() {
            return devType;
        }
    }
}
