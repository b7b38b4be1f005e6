/* Stand-in for the Linphone SDK's Event (not served by Maven): a type the app names only. */
package org.linphone.core;

public interface Event {
}
