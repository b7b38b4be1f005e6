/* Stand-in for the Linphone SDK's ChatRoom (not served by Maven): the members this app calls. */
package org.linphone.core;

public interface ChatRoom {
    String getSubject();

    enum State {
    }
}
