/* Stand-in for the ESP-Touch Wi-Fi pairing SDK's EspNetUtil (not served by Maven): the members this app calls. */
package com.espressif.iot.esptouch.util;

public class EspNetUtil {

    public static byte[] parseBssid2bytes(String bssid) {
        String[] parts = bssid.split(":");
        byte[] result = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return result;
    }
}
