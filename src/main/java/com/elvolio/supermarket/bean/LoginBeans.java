/*
 * Read-only holder of the login reply. Its result carries the session tokens, the community name
 * and id, and the SIP and TURN settings that a call needs.
 */
package com.elvolio.supermarket.bean;

/** Answer of the community login: error code and message, and the account's tokens and SIP settings. */
public class LoginBeans {

    private int errcode;
    private String errmsg;
    /**
     * Null until filled, so callers must check it before reading any token or setting.
     */
    private ResultDTO result;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private String token;
        private String yzxToken;
        private String commName;
        private int communityId;
        /**
         * The SIP port is a string, not an int, so it must be parsed before it can be used as a
         * number.
         */
        private String sipPort;
        private String sipUserId;
        private String sipServer;
        private String sipPwd;
        /**
         * The ICE and TURN switches are ints rather than booleans; each reads 0 while unset.
         */
        private int enableICE;
        private int enableTURN;
        /**
         * The three TURN strings stay null unless filled, whatever enableTURN holds.
         */
        private String turnServer;
        private String turnUser;
        private String turnPassword;

        public String getToken() {
            return token;
        }

        public String getYzxToken() {
            return yzxToken;
        }

        public String getCommName() {
            return commName;
        }

        public int getCommunityId() {
            return communityId;
        }

        public String getSipPort() {
            return sipPort;
        }

        public String getSipUserId() {
            return sipUserId;
        }

        public String getSipServer() {
            return sipServer;
        }

        public String getSipPwd() {
            return sipPwd;
        }

        public int getEnableICE() {
            return enableICE;
        }

        public int getEnableTURN() {
            return enableTURN;
        }

        public String getTurnServer() {
            return turnServer;
        }

        public String getTurnUser() {
            return turnUser;
        }

        public String getTurnPassword() {
            return turnPassword;
        }
    }
}
