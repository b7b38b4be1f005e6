package com.tuya.smart.plugin.tyunisharemanager.bean;

import java.util.List;

/** A share request: the channel (type), what is shared (contentType) and its fields. */
public class ShareInformationBean {
    public String type;
    public String contentType;
    public String imagePath;
    public String filePath;
    public String webPageUrl;
    public String title;
    public String message;
    public List<String> recipients;
    public MiniProgramInfo miniProgramInfo;
}
