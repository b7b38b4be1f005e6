/* Part of the stand-in for the Linphone SDK (not served by Maven): a call of the stand-in Core, one SIP dialog over
   the connection it came on, with the SDP both sides sent. No media flows. */
package org.linphone.core;

import java.io.File;

import sip.SipConnection;
import sip.SipMessage;

final class SipCall implements Call {
    final Core core;
    final SipConnection connection;
    final boolean incoming;
    final String callId;
    final String localTag = SipMessage.newId();
    final String localUri;
    final String remoteUri;
    String remoteTag;
    /** Where in-dialog requests go: the peer's Contact. */
    String remoteTarget;
    /** Incoming: the INVITE being answered; outgoing: the INVITE sent. */
    SipMessage invite;
    int cseq = 1;
    String remoteSdp = "";
    boolean localVideo;
    volatile State state = State.Idle;
    final long created = System.currentTimeMillis();
    final ErrorInfo errorInfo = new ErrorInfo();

    SipCall(Core core, SipConnection connection, boolean incoming, String callId, String localUri, String remoteUri) {
        this.core = core;
        this.connection = connection;
        this.incoming = incoming;
        this.callId = callId;
        this.localUri = localUri;
        this.remoteUri = remoteUri;
        this.remoteTarget = remoteUri;
    }

    boolean isAlive() {
        return state != State.End && state != State.Error && state != State.Released;
    }

    boolean isOutgoingSetup() {
        return state == State.OutgoingInit || state == State.OutgoingProgress || state == State.OutgoingRinging;
    }

    /** Video flows when both sides offered a video stream. */
    boolean videoOn() {
        return localVideo && mediaPort(remoteSdp, "video") > 0;
    }

    /** A request in this dialog (or the first INVITE), with the next CSeq. */
    SipMessage request(String method) {
        SipMessage m = SipMessage.request(method, remoteTarget);
        m.set("Via", "SIP/2.0/TCP " + connection.localAddress() + ";branch=z9hG4bK" + SipMessage.newId());
        m.set("Max-Forwards", "70");
        m.set("From", "<" + localUri + ">;tag=" + localTag);
        m.set("To", "<" + remoteUri + ">" + (remoteTag == null ? "" : ";tag=" + remoteTag));
        m.set("Call-ID", callId);
        m.set("CSeq", ++cseq + " " + method);
        m.set("Contact", "<sip:" + SipMessage.userOf(localUri) + "@" + connection.localAddress() + ";transport=tcp>");
        return m;
    }

    /** The ACK of a final answer to an INVITE: in the INVITE's transaction for an error, a new one for a 2xx. */
    SipMessage ack(SipMessage answer) {
        if (remoteTag == null) {
            remoteTag = SipMessage.param(answer.header("To"), "tag");
        }
        if (answer.code < 300 && answer.header("Contact") != null) {
            remoteTarget = SipMessage.uriOf(answer.header("Contact"));
        }
        SipMessage ack = SipMessage.request("ACK", remoteTarget);
        ack.set("Via", answer.code < 300 ? "SIP/2.0/TCP " + connection.localAddress() + ";branch=z9hG4bK" + SipMessage.newId()
                : answer.header("Via"));
        ack.set("Max-Forwards", "70");
        ack.set("From", answer.header("From"));
        ack.set("To", answer.header("To"));
        ack.set("Call-ID", callId);
        ack.set("CSeq", answer.cseqNumber() + " ACK");
        return ack;
    }

    SipMessage cancel() {
        SipMessage m = SipMessage.request("CANCEL", invite.uri);
        for (String name : new String[]{"Via", "From", "To", "Call-ID"}) {
            m.set(name, invite.header(name));
        }
        m.set("CSeq", invite.cseqNumber() + " CANCEL");
        return m;
    }

    /** An answer to the INVITE that made this incoming call. */
    SipMessage answer(int code, String reason) {
        return answer(invite, code, reason);
    }

    SipMessage answer(SipMessage request, int code, String reason) {
        SipMessage m = SipMessage.response(request, code, reason);
        if (SipMessage.param(m.header("To"), "tag") == null) {
            m.set("To", m.header("To") + ";tag=" + localTag);
        }
        return m;
    }

    String sdp() {
        String host = connection.localAddress().substring(0, connection.localAddress().lastIndexOf(':'));
        return "v=0\r\no=- " + created + " " + cseq + " IN IP4 " + host + "\r\ns=Talk\r\nc=IN IP4 " + host + "\r\nt=0 0\r\n"
                + "m=audio 7078 RTP/AVP 0 8\r\na=rtpmap:0 PCMU/8000\r\na=rtpmap:8 PCMA/8000\r\n"
                + "m=video " + (localVideo ? 9078 : 0) + " RTP/AVP 96\r\na=rtpmap:96 VP8/90000\r\n";
    }

    /** The port of the SDP's first m= line of kind, 0 if there is none. */
    static int mediaPort(String sdp, String kind) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=" + kind + " ")) {
                return Integer.parseInt(line.split(" ")[1]);
            }
        }
        return 0;
    }

    /** The b=AS value (kbit/s) of the SDP's video stream, 0 if it announces none. */
    static int videoBandwidth(String sdp) {
        boolean inVideo = false;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                inVideo = line.startsWith("m=video ");
            } else if (inVideo && line.startsWith("b=AS:")) {
                return Integer.parseInt(line.substring(5).trim());
            }
        }
        return 0;
    }

    @Override
    public Address getRemoteAddress() {
        return new Address(remoteUri);
    }

    @Override
    public String getRemoteAddressAsString() {
        return remoteUri;
    }

    @Override
    public CallParams getRemoteParams() {
        synchronized (core) {
            return CallParams.fromSdp(remoteSdp);
        }
    }

    @Override
    public CallParams getCurrentParams() {
        synchronized (core) {
            CallParams params = new CallParams();
            params.video = videoOn();
            if (params.video) {
                params.sent = core.getPreferredVideoDefinition();
            }
            return params;
        }
    }

    @Override
    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    @Override
    public void declineWithErrorInfo(ErrorInfo info) {
        core.decline(this, info);
    }

    @Override
    public int acceptWithParams(CallParams params) {
        core.accept(this, params);
        return 0;
    }

    /** No ZRTP: no token. */
    @Override
    public String getAuthenticationToken() {
        return null;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public CallStats getStats(StreamType type) {
        return () -> {
            synchronized (core) {
                boolean streaming = state == State.StreamsRunning || state == State.Updating || state == State.UpdatedByRemote;
                return streaming && videoOn() ? videoBandwidth(remoteSdp) : 0;
            }
        };
    }

    /** Plays a file into the call; with no media, it only checks that the file can be read. */
    @Override
    public Player getPlayer() {
        return new Player() {
            private File file;

            @Override
            public int open(String filename) {
                file = new File(filename);
                return file.canRead() ? 0 : -1;
            }

            @Override
            public int start() {
                return file != null && file.canRead() ? 0 : -1;
            }
        };
    }
}
