/* Stand-in for the YZX IM SDK's StringUtils (not served by Maven): the member this app calls. */
package com.yzxtcp.tools;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
