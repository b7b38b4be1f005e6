/* Stand-in for the Linphone SDK's mediastream Log (not served by Maven): the members this app calls, to android.util.Log. */
package org.linphone.mediastream;

public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }
}
