/* Stand-in for the Linphone SDK's Core (not served by Maven): the members this app calls. It speaks SIP over TCP for
   real to the server of each account (REGISTER with digest authentication and refresh, INVITE, 180, 200/ACK, re-INVITE,
   BYE, CANCEL, and the error answers such as 403 and 486), but moves no media: the SDP offer and answer are
   exchanged, and the video download bandwidth a call reports is the one the peer announces for its video (b=AS) while
   the video stream is on. As in the real core, the listeners are called from iterate(), also for the unregistration
   of an account whose config was removed. */
package org.linphone.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import sip.SipConnection;
import sip.SipMessage;

public class Core {
    private final List<CoreListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProxyConfig> proxyConfigs = new ArrayList<>();
    /** Every account that sent a REGISTER, by its Call-ID, removed ones included. */
    private final Map<String, ProxyConfig> registrations = new HashMap<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<SipCall> calls = new ArrayList<>();
    private final Map<String, SipConnection> connections = new HashMap<>();
    private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();
    private NatPolicy natPolicy;
    private volatile Object nativeVideoWindow;
    private ProxyConfig defaultProxy;
    private String userAgent = "Linphone";
    private int incTimeout = 30;
    private final PayloadType[] audioCodecs = {new Codec("PCMU", 64), new Codec("PCMA", 64)};
    private final PayloadType[] videoCodecs = {new Codec("VP8", 0)};

    Core() {
    }

    public void addListener(CoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListener listener) {
        listeners.remove(listener);
    }

    /**
     * Ignored in this stub, like the other empty setters here (adaptive rate control, ring, root
     * CA, play file, network reachability, video display, preview window), unlike Linphone, where
     * each one changes what the core does.
     */
    public void setDnsServers(String[] servers) {
    }

    public void enableAdaptiveRateControl(boolean enabled) {
    }

    /**
     * Nothing is started and 0 is returned; the stub's registering and calls work without it,
     * unlike Linphone, whose core must be started before use.
     */
    public int start() {
        return 0;
    }

    /** Ends the calls and unregisters the registered accounts. */
    public synchronized void stop() {
        terminateAllCalls();
        for (ProxyConfig cfg : proxyConfigs) {
            if (cfg.state == RegistrationState.Ok || cfg.state == RegistrationState.Progress) {
                register(cfg, 0);
            }
        }
    }

    /** Runs the timers (registration refresh, unanswered incoming calls) and calls the listeners with what happened. */
    public void iterate() {
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (ProxyConfig cfg : proxyConfigs) {
                if (cfg.state == RegistrationState.Ok && now >= cfg.refreshAt) {
                    register(cfg, cfg.expires);
                }
            }
            for (SipCall call : new ArrayList<>(calls)) {
                if (call.state == Call.State.IncomingReceived && now - call.created > incTimeout * 1000L) {
                    call.connection.send(call.answer(408, "Request Timeout"));
                    end(call, Call.State.End, "Request Timeout");
                }
            }
        }
        for (Runnable event; (event = events.poll()) != null; ) {
            event.run();
        }
    }

    public void setRing(String path) {
    }

    public void setRootCa(String path) {
    }

    public void setPlayFile(String path) {
    }

    public synchronized void setUserAgent(String name, String version) {
        userAgent = name + "/" + version;
    }

    /**
     * The id is ignored and 0 is returned, unlike Linphone, which switches the video capture to
     * that camera.
     */
    public int setVideoDevice(String id) {
        return 0;
    }

    public void setNetworkReachable(boolean reachable) {
    }

    /** Seconds an incoming call rings before it is refused. */
    public synchronized void setIncTimeout(int seconds) {
        incTimeout = seconds;
    }

    public ProxyConfig createProxyConfig() {
        return new ProxyConfig(this);
    }

    public synchronized ProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new ProxyConfig[0]);
    }

    public synchronized int addProxyConfig(ProxyConfig config) {
        proxyConfigs.add(config);
        config.changed = false;
        update(config);
        return 0;
    }

    public synchronized void removeProxyConfig(ProxyConfig config) {
        proxyConfigs.remove(config);
        if (defaultProxy == config) {
            defaultProxy = null;
        }
        if (config.state == RegistrationState.Ok || config.state == RegistrationState.Progress) {
            register(config, 0);
        }
    }

    public synchronized void setDefaultProxyConfig(ProxyConfig config) {
        defaultProxy = config;
    }

    public synchronized AuthInfo[] getAuthInfoList() {
        return authInfos.toArray(new AuthInfo[0]);
    }

    /**
     * Adds the credentials, in place of those with the same username, realm and domain. An account of that username
     * that is not registered and whose last REGISTER was challenged before these credentials came sends it again.
     */
    public synchronized void addAuthInfo(AuthInfo info) {
        authInfos.removeIf(old -> equal(old.username, info.username) && equal(old.realm, info.realm)
                && equal(old.domain, info.domain));
        authInfos.add(info);
        for (ProxyConfig cfg : proxyConfigs) {
            if (cfg.challenged && cfg.state != RegistrationState.Ok
                    && equal(SipMessage.userOf(cfg.identity), info.username)) {
                register(cfg, cfg.sentExpires);
            }
        }
    }

    public synchronized void removeAuthInfo(AuthInfo info) {
        authInfos.remove(info);
    }

    /** The first credentials whose username matches and whose realm and domain match where both are given. */
    public synchronized AuthInfo findAuthInfo(String realm, String username, String sipDomain) {
        for (AuthInfo info : authInfos) {
            if (equal(username, info.username) && (realm == null || info.realm == null || realm.equals(info.realm))
                    && (sipDomain == null || info.domain == null || sipDomain.equals(info.domain))) {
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

    public synchronized NatPolicy getNatPolicy() {
        return natPolicy;
    }

    public synchronized void setNatPolicy(NatPolicy policy) {
        // The policy is only kept: no STUN, TURN or ICE is done in this stub, unlike Linphone,
        // which applies the policy to calls and registrations.
        natPolicy = policy;
    }

    /**
     * A fixed list of two audio codecs and one video codec with fixed bitrates, unlike Linphone,
     * which lists the codecs its build supports.
     */
    public PayloadType[] getAudioPayloadTypes() {
        return audioCodecs.clone();
    }

    public PayloadType[] getVideoPayloadTypes() {
        return videoCodecs.clone();
    }

    /**
     * Any string is taken, with sip: put in front when missing; Linphone instead completes a bare
     * username with the default account's domain and gives null for what it can't parse.
     */
    public Address interpretUrl(String url) {
        return new Address(url);
    }

    /**
     * Only the video flag is set, from the call's local video; Linphone's parameters also carry
     * the core's and the call's other settings.
     */
    public synchronized CallParams createCallParams(Call call) {
        CallParams params = new CallParams();
        params.video = call != null && ((SipCall) call).localVideo;
        return params;
    }

    /** Sends the INVITE through the default account's server (else straight to the address); null if it can't be sent. */
    public synchronized Call inviteAddressWithParams(Address address, CallParams params) {
        String to = address.asStringUriOnly();
        SipConnection connection = connection(defaultProxy != null ? defaultProxy.serverAddr : to);
        if (connection == null) {
            return null;
        }
        String from = defaultProxy != null ? defaultProxy.identity : "sip:anonymous@" + connection.localAddress();
        SipCall call = new SipCall(this, connection, false, SipMessage.newId(), from, to);
        call.localVideo = params.video;
        SipMessage invite = call.request("INVITE").set("Content-Type", "application/sdp").withBody(call.sdp());
        call.invite = invite;
        calls.add(call);
        fire(l -> l.onCallCreated(this, call));
        setState(call, Call.State.OutgoingInit, "Starting outgoing call");
        if (!connection.send(invite)) {
            end(call, Call.State.Error, "io error");
            return null;
        }
        setState(call, Call.State.OutgoingProgress, "Outgoing call in progress");
        return call;
    }

    /** The call being set up or running; the first of them if there are several. */
    public synchronized Call getCurrentCall() {
        for (SipCall call : calls) {
            if (call.isAlive()) {
                return call;
            }
        }
        return null;
    }

    public synchronized Call[] getCalls() {
        List<Call> alive = new ArrayList<>();
        for (SipCall call : calls) {
            if (call.isAlive()) {
                alive.add(call);
            }
        }
        return alive.toArray(new Call[0]);
    }

    public synchronized Address getCurrentCallRemoteAddress() {
        Call call = getCurrentCall();
        return call == null ? null : call.getRemoteAddress();
    }

    /** Refuses a ringing call (603), cancels an unanswered one or hangs up (BYE). */
    public synchronized int terminateCall(Call call) {
        SipCall c = (SipCall) call;
        if (c == null || !c.isAlive()) {
            return -1;
        }
        if (c.state == Call.State.IncomingReceived) {
            c.connection.send(c.answer(603, "Decline"));
        } else if (c.isOutgoingSetup()) {
            c.connection.send(c.cancel());
        } else {
            c.connection.send(c.request("BYE"));
        }
        end(c, Call.State.End, "Call terminated");
        return 0;
    }

    public synchronized int terminateAllCalls() {
        for (SipCall call : new ArrayList<>(calls)) {
            terminateCall(call);
        }
        return 0;
    }

    /** Sends a re-INVITE with the new parameters (video on or off). */
    public synchronized int updateCall(Call call, CallParams params) {
        SipCall c = (SipCall) call;
        if (c == null || (c.state != Call.State.StreamsRunning && c.state != Call.State.Connected)) {
            return -1;
        }
        if (params != null) {
            c.localVideo = params.video;
        }
        SipMessage invite = c.request("INVITE").set("Content-Type", "application/sdp").withBody(c.sdp());
        setState(c, Call.State.Updating, "Updating call");
        c.connection.send(invite);
        return 0;
    }

    public void enableVideoDisplay(boolean enable) {
    }

    /** VGA. */
    public VideoDefinition getPreferredVideoDefinition() {
        // Always VGA in this stub, which has no setter for it; Linphone returns the definition set
        // on the core.
        return new VideoDefinition(640, 480);
    }

    public void setNativeVideoWindowId(Object id) {
        nativeVideoWindow = id;
    }

    /** The window the remote video is shown in: the last one set. */
    public Object getNativeVideoWindowId() {
        return nativeVideoWindow;
    }

    public void setNativePreviewWindowId(Object id) {
    }

    public enum LogCollectionUploadState {
    }

    // --- accepting and refusing (Call's members)

    synchronized void accept(SipCall call, CallParams params) {
        if (call.state != Call.State.IncomingReceived) {
            return;
        }
        call.localVideo = params != null && params.video;
        call.connection.send(call.answer(200, "OK").set("Content-Type", "application/sdp").withBody(call.sdp())
                .set("Contact", "<sip:" + SipMessage.userOf(call.localUri) + "@" + call.connection.localAddress() + ";transport=tcp>"));
        setState(call, Call.State.Connected, "Connected");
        setState(call, Call.State.StreamsRunning, "Streams running");
    }

    synchronized void decline(SipCall call, ErrorInfo info) {
        if (call.state != Call.State.IncomingReceived) {
            return;
        }
        call.connection.send(call.answer(info.code, info.phrase));
        end(call, Call.State.End, "Call declined.");
    }

    // --- registration

    /** Sends what a changed account needs: a REGISTER, or an unregister when registering was turned off. */
    synchronized void update(ProxyConfig cfg) {
        if (!proxyConfigs.contains(cfg)) {
            return;
        }
        if (cfg.registerEnabled) {
            register(cfg, cfg.expires);
        } else if (cfg.state == RegistrationState.Ok || cfg.state == RegistrationState.Progress) {
            register(cfg, 0);
        }
    }

    private void register(ProxyConfig cfg, int expires) {
        cfg.sentExpires = expires;
        cfg.authTried = false;
        cfg.challenged = false;
        registrations.put(cfg.callId, cfg);
        cfg.connection = connection(cfg.serverAddr);
        if (cfg.connection == null) {
            setState(cfg, RegistrationState.Failed, "io error");
            return;
        }
        setState(cfg, RegistrationState.Progress, expires == 0 ? "Unregistration in progress" : "Registration in progress");
        cfg.connection.send(registerRequest(cfg));
    }

    private SipMessage registerRequest(ProxyConfig cfg) {
        SipConnection c = cfg.connection;
        SipMessage m = SipMessage.request("REGISTER", "sip:" + hostPort(cfg.serverAddr));
        // Always TCP, whatever transport the account's address names, since hostPort strips the
        // transport parameter; Linphone uses the transport set on the address, UDP when none is
        // set.
        m.set("Via", "SIP/2.0/TCP " + c.localAddress() + ";branch=z9hG4bK" + SipMessage.newId());
        m.set("Max-Forwards", "70");
        m.set("From", "<" + cfg.identity + ">;tag=" + cfg.localTag);
        m.set("To", "<" + cfg.identity + ">");
        m.set("Call-ID", cfg.callId);
        m.set("CSeq", ++cfg.cseq + " REGISTER");
        m.set("Contact", "<sip:" + SipMessage.userOf(cfg.identity) + "@" + c.localAddress() + ";transport=tcp>");
        m.set("Expires", String.valueOf(cfg.sentExpires));
        m.set("User-Agent", userAgent);
        return m;
    }

    private void registerAnswered(ProxyConfig cfg, SipMessage m) {
        if (m.cseqNumber() != cfg.cseq || m.code < 200) {
            return;
        }
        cfg.challenged |= m.code == 401 || m.code == 407;
        if ((m.code == 401 || m.code == 407) && !cfg.authTried) {
            String challenge = m.header(m.code == 401 ? "WWW-Authenticate" : "Proxy-Authenticate");
            String realm = SipMessage.digestItem(challenge, "realm");
            String user = SipMessage.userOf(cfg.identity);
            AuthInfo auth = findAuthInfo(realm, user, null);
            if (auth != null) {
                cfg.authTried = true;
                String uri = "sip:" + hostPort(cfg.serverAddr);
                String login = auth.userid != null ? auth.userid : auth.username;
                String nonce = SipMessage.digestItem(challenge, "nonce");
                // Only an MD5 digest without qop is sent, unlike Linphone, which also answers
                // challenges that ask for qop=auth with a cnonce and nonce count.
                String credentials = "Digest username=\"" + login + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                        + "\", uri=\"" + uri + "\", response=\""
                        + SipMessage.digest(login, realm, auth.password, "REGISTER", uri, nonce) + "\", algorithm=MD5";
                cfg.connection.send(registerRequest(cfg).set(m.code == 401 ? "Authorization" : "Proxy-Authorization",
                        credentials));
                return;
            }
            fire(l -> l.onAuthenticationRequested(this, new AuthInfo(user, user, null, null, realm, null), AuthMethod.HttpDigest));
        }
        if (m.code >= 300) {
            setState(cfg, RegistrationState.Failed, m.reason);
        } else if (cfg.sentExpires == 0) {
            setState(cfg, RegistrationState.Cleared, "Unregistration done");
        } else {
            cfg.refreshAt = System.currentTimeMillis() + cfg.sentExpires * 900L;
            setState(cfg, RegistrationState.Ok, "Registration successful");
        }
    }

    private void setState(ProxyConfig cfg, RegistrationState state, String message) {
        cfg.state = state;
        fire(l -> l.onRegistrationStateChanged(this, cfg, state, message));
    }

    // --- calls

    void setState(SipCall call, Call.State state, String message) {
        call.state = state;
        fire(l -> l.onCallStateChanged(this, call, state, message));
    }

    /** Ends the call in state (End or Error) with message, then releases it. */
    private void end(SipCall call, Call.State state, String message) {
        setState(call, state, message);
        setState(call, Call.State.Released, "Call released");
        calls.remove(call);
    }

    private void callAnswered(SipCall call, SipMessage m) {
        if (!m.cseqMethod().equals("INVITE")) {
            return;
        }
        if (m.code >= 200) {
            call.connection.send(call.ack(m));
        }
        if (call.state == Call.State.Updating) {
            if (m.code >= 200) {
                if (m.code < 300) {
                    call.remoteSdp = m.body;
                }
                setState(call, Call.State.StreamsRunning, "Streams running");
            }
        } else if (call.isOutgoingSetup()) {
            if (m.code == 180 || m.code == 183) {
                if (call.state != Call.State.OutgoingRinging) {
                    setState(call, Call.State.OutgoingRinging, "Remote ringing");
                }
            } else if (m.code >= 200 && m.code < 300) {
                call.remoteSdp = m.body;
                setState(call, Call.State.Connected, "Connected");
                setState(call, Call.State.StreamsRunning, "Streams running");
            } else if (m.code >= 300) {
                call.errorInfo.set("SIP", null, m.code, m.reason, null);
                if (m.code == 603) {
                    end(call, Call.State.End, "Call declined.");
                } else {
                    end(call, Call.State.Error, m.reason);
                }
            }
        }
    }

    private void requestReceived(SipConnection connection, SipMessage m) {
        SipCall call = find(m.header("Call-ID"));
        switch (m.method) {
            case "INVITE":
                if (call == null) {
                    incomingCall(connection, m);
                } else {
                    call.remoteSdp = m.body;
                    connection.send(call.answer(m, 200, "OK").set("Content-Type", "application/sdp").withBody(call.sdp()));
                    setState(call, Call.State.UpdatedByRemote, "Call updated by remote");
                    setState(call, Call.State.StreamsRunning, "Streams running");
                }
                break;
            case "ACK":
                break;
            case "BYE":
                connection.send(SipMessage.response(m, call == null ? 481 : 200, call == null ? "Call Does Not Exist" : "OK"));
                if (call != null) {
                    end(call, Call.State.End, "Call terminated");
                }
                break;
            case "CANCEL":
                connection.send(SipMessage.response(m, call == null ? 481 : 200, call == null ? "Call Does Not Exist" : "OK"));
                if (call != null && call.state == Call.State.IncomingReceived) {
                    connection.send(call.answer(487, "Request Terminated"));
                    end(call, Call.State.End, "Call terminated");
                }
                break;
            case "OPTIONS":
                connection.send(SipMessage.response(m, 200, "OK"));
                break;
            // Any other method, such as MESSAGE or NOTIFY, is refused with 501 in this stub,
            // unlike Linphone, which takes in chat messages and notifications.
            default:
                connection.send(SipMessage.response(m, 501, "Not Implemented"));
        }
    }

    private void incomingCall(SipConnection connection, SipMessage invite) {
        String from = invite.header("From");
        SipCall call = new SipCall(this, connection, true, invite.header("Call-ID"), SipMessage.uriOf(invite.header("To")),
                SipMessage.uriOf(from));
        call.remoteTag = SipMessage.param(from, "tag");
        call.remoteTarget = invite.header("Contact") == null ? call.remoteUri : SipMessage.uriOf(invite.header("Contact"));
        call.remoteSdp = invite.body;
        call.invite = invite;
        call.cseq = 0;
        calls.add(call);
        fire(l -> l.onCallCreated(this, call));
        connection.send(call.answer(180, "Ringing"));
        setState(call, Call.State.IncomingReceived, "Incoming call");
    }

    private SipCall find(String callId) {
        for (SipCall call : calls) {
            if (call.callId.equals(callId)) {
                return call;
            }
        }
        return null;
    }

    // --- connections

    private synchronized void received(SipConnection connection, SipMessage m) {
        if (m.isRequest()) {
            requestReceived(connection, m);
            return;
        }
        ProxyConfig cfg = registrations.get(m.header("Call-ID"));
        if (cfg != null) {
            registerAnswered(cfg, m);
        }
        SipCall call = find(m.header("Call-ID"));
        if (call != null) {
            callAnswered(call, m);
        }
    }

    private synchronized void closed(SipConnection connection) {
        connections.values().remove(connection);
        for (ProxyConfig cfg : proxyConfigs) {
            if (cfg.connection == connection && cfg.state != RegistrationState.Cleared) {
                setState(cfg, RegistrationState.Failed, "io error");
            }
        }
        for (SipCall call : new ArrayList<>(calls)) {
            if (call.connection == connection) {
                end(call, Call.State.Error, "io error");
            }
        }
    }

    /** The open connection to the server of uri, made if needed; null if the server can't be reached. */
    private SipConnection connection(String uri) {
        String hostPort = hostPort(uri);
        SipConnection c = connections.get(hostPort);
        if (c == null || !c.isOpen()) {
            int colon = hostPort.lastIndexOf(':');
            try {
                // Connects to the host and port as written, with no DNS SRV lookup as Linphone
                // does for a domain given without a port; the 5060 comes from hostPort.
                c = SipConnection.connect(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1)),
                        this::received, this::closed);
            } catch (java.io.IOException e) {
                return null;
            }
            connections.put(hostPort, c);
        }
        return c;
    }

    /** "host:port" of a SIP URI (port 5060 if none). */
    static String hostPort(String uri) {
        String s = SipMessage.uriOf(uri);
        s = s.substring(s.indexOf(':') + 1);
        s = s.substring(s.indexOf('@') + 1);
        int semi = s.indexOf(';');
        if (semi >= 0) {
            s = s.substring(0, semi);
        }
        return s.contains(":") ? s : s + ":5060";
    }

    private void fire(Consumer<CoreListener> callback) {
        events.add(() -> {
            for (CoreListener listener : listeners) {
                callback.accept(listener);
            }
        });
    }

    private static final class Codec implements PayloadType {
        final String mime;
        final int bitrate;

        Codec(String mime, int bitrate) {
            this.mime = mime;
            this.bitrate = bitrate;
        }

        @Override
        public String getMimeType() {
            return mime;
        }

        @Override
        public int getNormalBitrate() {
            return bitrate;
        }
    }
}
