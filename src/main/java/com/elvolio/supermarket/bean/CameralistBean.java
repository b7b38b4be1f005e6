/*
 * Holds a response made of an integer code, a message and a list of camera entries, each entry
 * being an instance of the nested static ResultDTO class. Neither class has any logic. Each getter
 * returns exactly what its matching setter last stored, and fields never set keep Java defaults: 0
 * for int, null for String, List and Object. No accessor reads another field, so the setters can
 * be called in any order and none of them checks the others.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

public class CameralistBean {

    /**
     * Starts at 0, so a code that was never set cannot be told apart from an explicit 0.
     */
    private int errcode;
    private String errmsg;
    /**
     * Null until setResult is called, so a caller that loops over getResult() must check for null
     * before iterating.
     */
    private List<ResultDTO> result;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so later adds or removes on
     * that list show through getResult(), and the reverse is also true.
     */
    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

    /**
     * Static, so it can be created and filled without an outer CameralistBean instance; each
     * element of the result list is one of these.
     */
    public static class ResultDTO {

        /**
         * The int fields here (jkid, communityid, jkstatus, showstatus) read 0 when unset, while
         * the String fields read null, so an unset value looks different depending on its type.
         */
        private int jkid;
        private String deviceserial;
        private String channelid;
        private String zburl;
        private String jkurl;
        private String authcode;
        private String modelnum;
        /**
         * The accessor pair repeats this spelling exactly, as getPalybackurl and setPalybackurl,
         * so callers and any binding by name must use that same form.
         */
        private String palybackurl;
        private int communityid;
        private String jkip;
        private int jkstatus;
        /**
         * Kept as a plain String with no parsing or format check, so any conversion to a date type
         * is left to callers.
         */
        private String inserttime;
        private String parentid;
        private int showstatus;
        private String tenantid;
        private String type;
        private String cameraType;
        /**
         * Declared as Object, so it holds whatever was set with no type check; a caller must test
         * the value with instanceof before casting, because a wrong cast throws
         * ClassCastException.
         */
        private Object streamtype;

        public int getJkid() {
            return jkid;
        }

        public void setJkid(int jkid) {
            this.jkid = jkid;
        }

        public String getDeviceserial() {
            return deviceserial;
        }

        public void setDeviceserial(String deviceserial) {
            this.deviceserial = deviceserial;
        }

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public String getZburl() {
            return zburl;
        }

        public void setZburl(String zburl) {
            this.zburl = zburl;
        }

        public String getJkurl() {
            return jkurl;
        }

        public void setJkurl(String jkurl) {
            this.jkurl = jkurl;
        }

        public String getAuthcode() {
            return authcode;
        }

        public void setAuthcode(String authcode) {
            this.authcode = authcode;
        }

        public String getModelnum() {
            return modelnum;
        }

        public void setModelnum(String modelnum) {
            this.modelnum = modelnum;
        }

        public String getPalybackurl() {
            return palybackurl;
        }

        public void setPalybackurl(String palybackurl) {
            this.palybackurl = palybackurl;
        }

        public int getCommunityid() {
            return communityid;
        }

        public void setCommunityid(int communityid) {
            this.communityid = communityid;
        }

        public String getJkip() {
            return jkip;
        }

        public void setJkip(String jkip) {
            this.jkip = jkip;
        }

        public int getJkstatus() {
            return jkstatus;
        }

        public void setJkstatus(int jkstatus) {
            this.jkstatus = jkstatus;
        }

        public String getInserttime() {
            return inserttime;
        }

        public void setInserttime(String inserttime) {
            this.inserttime = inserttime;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public int getShowstatus() {
            return showstatus;
        }

        public void setShowstatus(int showstatus) {
            this.showstatus = showstatus;
        }

        public String getTenantid() {
            return tenantid;
        }

        public void setTenantid(String tenantid) {
            this.tenantid = tenantid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCameraType() {
            return cameraType;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public Object getStreamtype() {
            return streamtype;
        }

        public void setStreamtype(Object streamtype) {
            this.streamtype = streamtype;
        }
    }
}
