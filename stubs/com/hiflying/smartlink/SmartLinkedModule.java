/* Stand-in for the SmartLink Wi-Fi pairing SDK's SmartLinkedModule (not served by Maven): the members this app calls. */
package com.hiflying.smartlink;

public class SmartLinkedModule {

    private String mac;
    private String ip;

    public SmartLinkedModule(String mac, String ip) {
        this.mac = mac;
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public String getIp() {
        return ip;
    }
}
