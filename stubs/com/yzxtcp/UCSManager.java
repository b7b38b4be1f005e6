/* Stand-in for the YZX IM SDK's UCSManager (not served by Maven): the members this app calls. It never connects. */
package com.yzxtcp;

import com.yzxtcp.listener.ILoginListener;

public class UCSManager {

    private static ILoginListener loginListener;

    public static boolean isConnect() {
        return false;
    }

    /** Keeps the listener; no connection is made, so onLogin is never called. */
    public static void connect(String token, ILoginListener listener) {
        loginListener = listener;
    }

    public static void disconnect() {
        loginListener = null;
    }
}
