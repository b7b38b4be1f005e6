/* Stand-in for the smart-home share module's API: the WeChat mini program a share points to. */
package com.tuya.tuyasmart.rn_share_api;

public class MiniProgramData {
    public String userName;
    public String hdImagePath;
    public String webPageUrl;
    public boolean withShareTicket;
    public int miniProgramType;
}
