/* Stand-in for the Linphone SDK's Address (not served by Maven): a SIP URI with the members this app calls. */
package org.linphone.core;

public class Address {
    private final String uri;
    private TransportType transport;

    Address(String uri) {
        this.uri = uri.startsWith("sip:") ? uri : "sip:" + uri;
    }

    public void setDisplayName(String displayName) {
    }

    public String getUsername() {
        int at = uri.indexOf('@');
        return at < 0 ? null : uri.substring(4, at);
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }

    public String asStringUriOnly() {
        return transport == null ? uri : uri + ";transport=" + transport.name().toLowerCase();
    }

    @Override
    public String toString() {
        return asStringUriOnly();
    }
}
