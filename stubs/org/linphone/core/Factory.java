/* Stand-in for the Linphone SDK's Factory (not served by Maven): the members this app calls. */
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static final Factory INSTANCE = new Factory();

    public static Factory instance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean enable, String tag) {
    }

    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        return new Core();
    }

    public AuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
        return new AuthInfo(username, userid, passwd, ha1, realm, domain);
    }

    public Address createAddress(String address) {
        return new Address(address);
    }
}
