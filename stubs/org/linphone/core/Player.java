/* Stand-in for the Linphone SDK's Player (not served by Maven): the members this app calls. */
package org.linphone.core;

public interface Player {
    int open(String filename);

    int start();
}
