package com.tuya.group_usecase_api.core;

/** The kinds of group, each with its own group model. */
public enum GroupType {
    COMMON,
    SIG_MESH,
    REMOTE_CONTROL_MESH,
    REMOTE_CONTROL_ZIGBEE
}
