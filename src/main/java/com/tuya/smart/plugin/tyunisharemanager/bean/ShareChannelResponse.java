package com.tuya.smart.plugin.tyunisharemanager.bean;

import java.util.List;

/** The channels a share can go to now. */
public class ShareChannelResponse {
    public List<String> shareChannelList;
}
