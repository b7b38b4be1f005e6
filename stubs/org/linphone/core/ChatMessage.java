/* Stand-in for the Linphone SDK's ChatMessage (not served by Maven): a type the app names only. */
package org.linphone.core;

public interface ChatMessage {
}
