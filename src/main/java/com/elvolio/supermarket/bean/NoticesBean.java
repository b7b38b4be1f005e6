/*
 * Read-only holder of the notice reply: an error code and entries of numeric message id and title.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Answer of ZDY_NOTICES: the estate's notices, newest first.
 */
public class NoticesBean {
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
         * An int, so an entry without an id reads 0.
         */
        private int messageid;
        private String message_title;

        public int getMessageid() {
            return messageid;
        }

        public String getMessage_title() {
            return message_title;
        }
    }
}
