/* Stand-in for the Linphone SDK's CallStats (not served by Maven): the member this app calls. */
package org.linphone.core;

public interface CallStats {
    float getDownloadBandwidth();
}
