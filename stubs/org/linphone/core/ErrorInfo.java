/* Stand-in for the Linphone SDK's ErrorInfo (not served by Maven): the member this app calls. */
package org.linphone.core;

public interface ErrorInfo {
    void set(String protocol, Reason reason, int code, String status, String warning);
}
