/* Stand-in for the Linphone SDK's AVPFMode (not served by Maven): the values the app uses. */
package org.linphone.core;

public enum AVPFMode {
    Enabled, Disabled
}
