/* Stand-in for the Linphone SDK's AuthInfo (not served by Maven): credentials with the members this app calls. */
package org.linphone.core;

/**
 * Holds the six credential strings as given, with no checks; clone copies each of them into a new
 * instance.
 */
public class AuthInfo {
    String username;
    String userid;
    String password;
    String ha1;
    String realm;
    String domain;

    AuthInfo(String username, String userid, String password, String ha1, String realm, String domain) {
        this.username = username;
        this.userid = userid;
        this.password = password;
        this.ha1 = ha1;
        this.realm = realm;
        this.domain = domain;
    }

    @Override
    public AuthInfo clone() {
        return new AuthInfo(username, userid, password, ha1, realm, domain);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
