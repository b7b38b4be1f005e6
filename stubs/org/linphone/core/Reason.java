/* Stand-in for the Linphone SDK's Reason (not served by Maven): the value the app uses. */
package org.linphone.core;

public enum Reason {
    Forbidden
}
