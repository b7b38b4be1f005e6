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

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

    public static class ResultDTO {
        private int id;
        private String location;
        private String pattern;
        private String imeicode;
        private String devtype;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public String getImeicode() {
            return imeicode;
        }

        public void setImeicode(String imeicode) {
            this.imeicode = imeicode;
        }

        public String getDevtype() {
            return devtype;
        }

        public void setDevtype(String devtype) {
            this.devtype = devtype;
        }
    }
}
