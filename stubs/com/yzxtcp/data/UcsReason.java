/* Stand-in for the YZX IM SDK's UcsReason (not served by Maven): the login result type; the app reads no member. */
package com.yzxtcp.data;

public class UcsReason {
}
