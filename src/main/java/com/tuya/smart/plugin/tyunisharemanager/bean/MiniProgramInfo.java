package com.tuya.smart.plugin.tyunisharemanager.bean;

/** The WeChat mini program a "miniProgram" share points to. */
public class MiniProgramInfo {
    public String userName;
    public String hdImagePath;
    public String webPageUrl;
    public boolean withShareTicket;
    public int miniProgramType;
}
