/* Stand-in for the smart-home app-pack configuration (not served by Maven): this app ships no pack configuration, so
   a flag is its default unless set for the process. */
package com.tuya.smart.tuyapackconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PackConfig {

    private static final Map<String, Boolean> flags = new ConcurrentHashMap<>();

    public static boolean getBoolean(String key, boolean defaultValue) {
        Boolean set = flags.get(key);
        return set == null ? defaultValue : set;
    }

    public static void setBoolean(String key, Boolean value) {
        if (value == null) {
            flags.remove(key);
        } else {
            flags.put(key, value);
        }
    }
}
