/* Stand-in for the Linphone SDK's PayloadType (not served by Maven): the members this app calls. */
package org.linphone.core;

public interface PayloadType {
    String getMimeType();

    int getNormalBitrate();
}
