/* Stand-in for OPPO's (HeyTap) push SDK (not served by Maven): registering gives this phone a registration token made here;
   no push message ever arrives. */
package com.heytap.msp.push;

import android.content.Context;

import java.util.UUID;

public class HeytapPushManager {

    private static String token;

    public static void register(Context context) {
        if (token == null) {
            token = context.getPackageName() + ":" + UUID.randomUUID();
        }
    }

    /** The token given at registration, or null before it. */
    public static String getToken() {
        return token;
    }
}
