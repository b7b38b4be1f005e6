/* Stand-in for the Linphone SDK's Core (not served by Maven): the members this app calls. It keeps its listeners,
   accounts, credentials and NAT policy, but has no SIP engine: it makes no call and registers nothing. */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class Core {
    private final List<CoreListener> listeners = new ArrayList<>();
    private final List<ProxyConfig> proxyConfigs = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private NatPolicy natPolicy;

    Core() {
    }

    public void addListener(CoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListener listener) {
        listeners.remove(listener);
    }

    public void setDnsServers(String[] servers) {
    }

    public void enableAdaptiveRateControl(boolean enabled) {
    }

    public int start() {
        return 0;
    }

    public void iterate() {
    }

    public void setRing(String path) {
    }

    public void setRootCa(String path) {
    }

    public void setPlayFile(String path) {
    }

    public void setUserAgent(String name, String version) {
    }

    public int setVideoDevice(String id) {
        return 0;
    }

    public void setNetworkReachable(boolean reachable) {
    }

    public void setIncTimeout(int seconds) {
    }

    public ProxyConfig createProxyConfig() {
        return new ProxyConfig();
    }

    public ProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new ProxyConfig[0]);
    }

    public int addProxyConfig(ProxyConfig config) {
        proxyConfigs.add(config);
        return 0;
    }

    public void removeProxyConfig(ProxyConfig config) {
        proxyConfigs.remove(config);
    }

    public void setDefaultProxyConfig(ProxyConfig config) {
    }

    public AuthInfo[] getAuthInfoList() {
        return authInfos.toArray(new AuthInfo[0]);
    }

    public void addAuthInfo(AuthInfo info) {
        authInfos.add(info);
    }

    public void removeAuthInfo(AuthInfo info) {
        authInfos.remove(info);
    }

    /** The first credentials whose username matches and whose realm and domain match where given. */
    public AuthInfo findAuthInfo(String realm, String username, String sipDomain) {
        for (AuthInfo info : authInfos) {
            if (equal(username, info.username) && (realm == null || realm.equals(info.realm))
                    && (sipDomain == null || sipDomain.equals(info.domain))) {
                return info;
            }
        }
        return null;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public NatPolicy createNatPolicy() {
        return new NatPolicy();
    }

    public NatPolicy getNatPolicy() {
        return natPolicy;
    }

    public void setNatPolicy(NatPolicy policy) {
        natPolicy = policy;
    }

    public PayloadType[] getAudioPayloadTypes() {
        return new PayloadType[0];
    }

    public PayloadType[] getVideoPayloadTypes() {
        return new PayloadType[0];
    }

    public Address interpretUrl(String url) {
        return new Address(url);
    }

    public CallParams createCallParams(Call call) {
        return new CallParams();
    }

    public Call inviteAddressWithParams(Address address, CallParams params) {
        return null;
    }

    public Call getCurrentCall() {
        return null;
    }

    public Call[] getCalls() {
        return new Call[0];
    }

    public Address getCurrentCallRemoteAddress() {
        return null;
    }

    public int terminateCall(Call call) {
        return 0;
    }

    public int terminateAllCalls() {
        return 0;
    }

    public int updateCall(Call call, CallParams params) {
        return 0;
    }

    public void enableVideoDisplay(boolean enable) {
    }

    /** VGA. */
    public VideoDefinition getPreferredVideoDefinition() {
        return new VideoDefinition(640, 480);
    }

    public void setNativeVideoWindowId(Object id) {
    }

    public void setNativePreviewWindowId(Object id) {
    }

    public enum LogCollectionUploadState {
    }
}
