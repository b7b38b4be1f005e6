/* Stand-in for the Linphone SDK's ProxyConfig (not served by Maven): the members this app calls. Registers nothing. */
package org.linphone.core;

public class ProxyConfig {

    public void edit() {
    }

    public int done() {
        return 0;
    }

    public void enableRegister(boolean enable) {
    }

    public int setIdentityAddress(Address identity) {
        return 0;
    }

    public int setServerAddr(String serverAddr) {
        return 0;
    }

    public int setRoute(String route) {
        return 0;
    }

    public void setContactUriParameters(String params) {
    }

    public void setExpires(int expires) {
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
