/* Stand-in for the ESP-Touch Wi-Fi pairing SDK's ByteUtil (not served by Maven): the members this app calls. */
package com.espressif.iot.esptouch.util;

import java.nio.charset.StandardCharsets;

public class ByteUtil {

    public static byte[] getBytesByString(String string) {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
