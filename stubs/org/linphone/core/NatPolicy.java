/* Stand-in for the Linphone SDK's NatPolicy (not served by Maven): the members this app calls. */
package org.linphone.core;

public class NatPolicy {
    private String stunServerUsername;

    public void setStunServer(String stunServer) {
    }

    public String getStunServerUsername() {
        return stunServerUsername;
    }

    public void setStunServerUsername(String username) {
        stunServerUsername = username;
    }

    public void enableIce(boolean enable) {
    }

    public void enableStun(boolean enable) {
    }

    public void enableTurn(boolean enable) {
    }
}
