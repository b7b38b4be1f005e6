/*
 * Read-only holder of the profile reply: an error code and a result with sysUrl and name strings.
 */
package com.elvolio.supermarket.bean;

/**
 * Community user's profile.
 */
public class UserInfoBean {
    private int errcode;
    /**
     * Null until filled, so check it before calling getSysUrl() or getName().
     */
    private ResultDTO result;

    public int getErrcode() {
        return errcode;
    }

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private String sysUrl;
        private String name;

        public String getSysUrl() {
            return sysUrl;
        }

        public String getName() {
            return name;
        }
    }
}
