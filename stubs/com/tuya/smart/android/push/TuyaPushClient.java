/* Stand-in for the smart-home SDK's own push channel and its aggregation of the phone maker's channel (not served
   by Maven): registering gives this phone a registration token made here; no push message ever arrives. */
package com.tuya.smart.android.push;

import android.content.Context;

import java.util.UUID;

public class TuyaPushClient {

    private static String token;
    private static boolean aggregated;

    public static void register(Context context) {
        if (token == null) {
            token = context.getPackageName() + ":" + UUID.randomUUID();
        }
    }

    /** Registers, and lets the maker's channel carry the pushes too. */
    public static void registerAggregation(Context context) {
        register(context);
        aggregated = true;
    }

    /** The token given at registration, or null before it. */
    public static String getToken() {
        return token;
    }

    public static boolean isAggregated() {
        return aggregated;
    }
}
