/* Stand-in for the Linphone SDK's ErrorInfo (not served by Maven): the SIP answer a call ended with, or is to be
   refused with. */
package org.linphone.core;

public class ErrorInfo {
    String protocol;
    Reason reason;
    int code;
    String phrase;
    String warning;

    public void set(String protocol, Reason reason, int code, String status, String warning) {
        this.protocol = protocol;
        this.reason = reason;
        this.code = code;
        this.phrase = status;
        this.warning = warning;
    }
}
