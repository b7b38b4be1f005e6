/* Stand-in for the ESP-Touch Wi-Fi pairing SDK's IEsptouchResult (not served by Maven): the members this app calls. */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {

    boolean isSuc();

    boolean isCancelled();

    String getBssid();

    InetAddress getInetAddress();
}
