/* Stand-in for the Linphone SDK's ProxyConfig (not served by Maven): an account of the stand-in Core, which
   registers it with its server while registering is on. Changes take effect at done(); only those to the address,
   server, expiry or registering send a new REGISTER. */
package org.linphone.core;

import sip.SipConnection;
import sip.SipMessage;

public class ProxyConfig {
    private final Core core;
    String identity;
    String serverAddr;
    boolean registerEnabled;
    int expires = 3600;
    boolean changed;
    // the registration, kept by the Core
    volatile RegistrationState state = RegistrationState.None;
    final String callId = SipMessage.newId();
    final String localTag = SipMessage.newId();
    int cseq;
    int sentExpires;
    boolean authTried;
    boolean challenged;
    long refreshAt;
    SipConnection connection;

    ProxyConfig(Core core) {
        this.core = core;
    }

    public RegistrationState getState() {
        return state;
    }

    public void edit() {
    }

    public int done() {
        if (changed) {
            changed = false;
            core.update(this);
        }
        return 0;
    }

    public void enableRegister(boolean enable) {
        changed |= enable != registerEnabled;
        registerEnabled = enable;
    }

    public int setIdentityAddress(Address identity) {
        this.identity = identity.asStringUriOnly();
        changed = true;
        return 0;
    }

    public int setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
        changed = true;
        return 0;
    }

    /** Requests go to the server address in any case. */
    public int setRoute(String route) {
        return 0;
    }

    public void setContactUriParameters(String params) {
    }

    public void setExpires(int expires) {
        changed |= expires != this.expires;
        this.expires = expires;
    }

    public void setAvpfMode(AVPFMode mode) {
    }

    public void setAvpfRrInterval(int interval) {
    }

    public void enableQualityReporting(boolean enable) {
    }

    public void setQualityReportingCollector(String collector) {
    }

    public void setQualityReportingInterval(int interval) {
    }

    public void setDialPrefix(String prefix) {
    }

    public void setRealm(String realm) {
    }

    public void setNatPolicy(NatPolicy policy) {
    }
}
