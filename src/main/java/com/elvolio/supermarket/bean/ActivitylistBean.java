/*
 * Read-only holder of an activity-list reply. Nothing sets its fields, so each getter yields null
 * or 0 until they are filled from outside.
 */
package com.elvolio.supermarket.bean;

import java.util.List;

/**
 * Answer of ZDY_ACTIVITYLIST: the estate's activities, newest first.
 */
public class ActivitylistBean {
    private int errcode;
    /**
     * Null, not an empty list, while unset.
     */
    private List<ResultDTO> result;

    public int getErrcode() {
        return errcode;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public static class ResultDTO {
        private String imgpath;
        private String message_content;

        public String getImgpath() {
            return imgpath;
        }

        public String getMessage_content() {
            return message_content;
        }
    }
}
