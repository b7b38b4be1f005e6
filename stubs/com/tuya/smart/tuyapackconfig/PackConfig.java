/* Stand-in for the smart-home app framework's pack configuration (not served by Maven): this app ships none, so
   every key keeps the default it is asked with. */
package com.tuya.smart.tuyapackconfig;

public final class PackConfig {

    private PackConfig() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }
}
