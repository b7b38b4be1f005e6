package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Answer of ZDY_COMMUNITYLIST: the estates the user can switch to.
 */
public class CommunityListBean {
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
        private String comm_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getComm_name() {
            return comm_name;
        }

        public void setComm_name(String comm_name) {
            this.comm_name = comm_name;
        }
    }
}
