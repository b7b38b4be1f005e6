/* Stand-in for the Linphone SDK's TransportType (not served by Maven): the value the app uses. */
package org.linphone.core;

public enum TransportType {
    Tcp
}
