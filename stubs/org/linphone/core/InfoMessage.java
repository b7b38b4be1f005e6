/* Stand-in for the Linphone SDK's InfoMessage (not served by Maven): the member this app calls. */
package org.linphone.core;

public interface InfoMessage {
    Content getContent();
}
