/*
 * Read-only holder of the community list: an error code and entries pairing a numeric id with a
 * community name.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Answer of ZDY_COMMUNITYLIST: the estates the user can switch to.
 */
public class CommunityListBean {
    /**
     * Reads 0, the success value Constants.BASE_SUCCEED, when never set.
     */
    private int errcode;
    private List<ResultDTO> result;

    public int getErrcode() {
        return errcode;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO {
        private int id;
        private String comm_name;

        public int getId() {
            return id;
        }

        public String getComm_name() {
            return comm_name;
        }
    }
}
