/* Stand-in for the smart-home SDK's MultiControlLinkBean (not served by Maven): the link group of one data point. */
package com.tuya.smart.android.device.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the link group of one data point, with a null multiGroup when the point is in none; a
 * MultiGroupBean starts with an empty member list, and each member names a device and one of its
 * data points.
 */
public class MultiControlLinkBean {

    private final MultiGroupBean multiGroup;

    public MultiControlLinkBean(MultiGroupBean multiGroup) {
        this.multiGroup = multiGroup;
    }

    /** The group, or null when the data point is in none. */
    public MultiGroupBean getMultiGroup() {
        return multiGroup;
    }

    public static class MultiGroupBean {

        private int id;
        private String groupName;
        private int groupType;
        private boolean enabled;
        private List<GroupDetailBean> groupDetail = new ArrayList<>();

        public MultiGroupBean() {
        }

        public MultiGroupBean(int id, String groupName, int groupType, boolean enabled, List<GroupDetailBean> groupDetail) {
            this.id = id;
            this.groupName = groupName;
            this.groupType = groupType;
            this.enabled = enabled;
            this.groupDetail = groupDetail;
        }

        public int getId() {
            return id;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getGroupType() {
            return groupType;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public List<GroupDetailBean> getGroupDetail() {
            return groupDetail;
        }

        /** One member: a device's data point. */
        public static class GroupDetailBean {

            private String devId;
            private int dpId;
            private String devName;
            private String dpName;

            public String getDevId() {
                return devId;
            }

            public void setDevId(String devId) {
                this.devId = devId;
            }

            public int getDpId() {
                return dpId;
            }

            public void setDpId(int dpId) {
                this.dpId = dpId;
            }

            public String getDevName() {
                return devName;
            }

            public void setDevName(String devName) {
                this.devName = devName;
            }

            public String getDpName() {
                return dpName;
            }

            public void setDpName(String dpName) {
                this.dpName = dpName;
            }
        }
    }
}
