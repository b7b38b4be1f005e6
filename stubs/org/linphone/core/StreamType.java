/* Stand-in for the Linphone SDK's StreamType (not served by Maven): the value the app uses. */
package org.linphone.core;

public enum StreamType {
    Video
}
