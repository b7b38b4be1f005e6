/* Replacement for the video intercom's SIP server and its door units, which can't be had: a registrar over TCP
   (digest authentication against BackendServer's accounts: SIP user = phone, password = the account's sipPassword)
   whose door units answer the calls the app places and call the app themselves. It exchanges SDP (audio, and video
   announced at 512 kbit/s) but sends no media. A door unit in a call or in use answers 486, one switched off 603,
   one nobody answers rings until 408; a number that is no door unit gets 404. The door units are the estates'
   intercom devices (Community.intercoms()). Also serves zdy/displayImage. Starts with BackendServer on the host of
   Constants.BASE_URL and the port of the system property sip.port (5060 if unset). */
package backend;

import com.elvolio.supermarket.common.Constants;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import sip.SipConnection;
import sip.SipMessage;

/**
 * Accepts SIP over TCP with one SipConnection per socket, and hands every message to received and
 * every closed socket to closed, both synchronized on this instance like Door's public methods and
 * its ring timer, so binding and door state change under one lock. Responses reach a door by
 * Call-ID. REGISTER passes a digest challenge whose nonces are each used up by one attempt. An
 * INVITE with an unknown Call-ID starts a call only if it arrives on the caller's own registered
 * connection. Each Door holds at most one call, cleared by free when the call ends or its
 * connection closes.
 */
public class Intercom {
    static final String REALM = "intercom";
    private static Intercom running;

    private final BackendServer backend;
    private final String address;
    private final Map<String, Binding> bindings = new ConcurrentHashMap<>();
    private final Map<String, Door> doors = new ConcurrentHashMap<>();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "intercom timer");
        t.setDaemon(true);
        return t;
    });

    private static final class Binding {
        final SipConnection connection;
        final long until;

        Binding(SipConnection connection, long until) {
            this.connection = connection;
            this.until = until;
        }
    }

    static void install(BackendServer server) {
        server.route("zdy/displayImage", params -> running == null ? BackendServer.community(1, "对讲服务未启动", null)
                : running.displayImage(BackendServer.value(params, "userId")));
        try {
            running = new Intercom(server, Constants.SERVER_HOST, Integer.getInteger("sip.port", 5060));
        } catch (IOException e) {
            System.out.println("Intercom not started: " + e);
        }
    }

    /** The running intercom server, null if its port could not be had. */
    public static Intercom get() {
        return running;
    }

    private Intercom(BackendServer backend, String host, int port) throws IOException {
        this.backend = backend;
        this.address = host + ":" + port;
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName(host));
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    new SipConnection(socket.accept(), this::received, this::closed);
                } catch (IOException e) {
                    return;
                }
            }
        }, "intercom " + address);
        acceptor.setDaemon(true);
        acceptor.start();
        for (String number : Community.intercoms()) {
            doors.put(number, new Door(number));
        }
    }

    /** The door unit with this number, null if there is none. */
    public Door door(String number) {
        return doors.get(number);
    }

    /** Whether user has a registration that has not expired. */
    public boolean isRegistered(String user) {
        return connectionOf(user) != null;
    }

    private SipConnection connectionOf(String user) {
        Binding b = bindings.get(user);
        return b != null && b.until > System.currentTimeMillis() && b.connection.isOpen() ? b.connection : null;
    }

    /** The picture shown for a user or door unit (a still of its camera): a PNG in a data URI. */
    private Object displayImage(String id) {
        if (!backend.users.containsKey(id) && !doors.containsKey(id)) {
            return BackendServer.community(1, "没有该用户的图片", null);
        }
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // No camera is read: the picture is a flat colour whose hue comes from the low 8 bits of
        // the id's hash, so the same id always gives the same picture.
        Color color = Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return BackendServer.community(0, "", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    private synchronized void received(SipConnection c, SipMessage m) {
        if (!m.isRequest()) {
            for (Door door : doors.values()) {
                if (door.callId != null && door.callId.equals(m.header("Call-ID"))) {
                    door.answered(m);
                }
            }
            return;
        }
        if (m.method.equals("REGISTER")) {
            register(c, m);
            return;
        }
        Door door = doorOf(m);
        if (m.method.equals("INVITE") && door == null) {
            boolean known = connectionOf(SipMessage.userOf(SipMessage.uriOf(m.header("From")))) == c;
            String number = SipMessage.userOf(m.uri);
            c.send(!known ? SipMessage.response(m, 403, "Forbidden")
                    : doors.containsKey(number) ? door(number).invited(c, m) : SipMessage.response(m, 404, "Not Found"));
        } else if (door != null) {
            door.inDialog(m);
        } else if (!m.method.equals("ACK")) {
            c.send(SipMessage.response(m, 481, "Call/Transaction Does Not Exist"));
        }
    }

    private Door doorOf(SipMessage m) {
        for (Door door : doors.values()) {
            if (m.header("Call-ID").equals(door.callId)) {
                return door;
            }
        }
        return null;
    }

    private synchronized void closed(SipConnection c) {
        bindings.values().removeIf(b -> b.connection == c);
        for (Door door : doors.values()) {
            if (door.connection == c) {
                door.free();
            }
        }
    }

    private void register(SipConnection c, SipMessage m) {
        String user = SipMessage.userOf(SipMessage.uriOf(m.header("To")));
        String credentials = m.header("Authorization");
        if (credentials == null || !nonces.remove(SipMessage.digestItem(credentials, "nonce"))) {
            String nonce = SipMessage.newId();
            nonces.add(nonce);
            c.send(SipMessage.response(m, 401, "Unauthorized")
                    .set("WWW-Authenticate", "Digest realm=\"" + REALM + "\", nonce=\"" + nonce + "\", algorithm=MD5"));
            return;
        }
        BackendServer.User account = backend.users.get(user);
        String expected = account == null ? null : SipMessage.digest(user, REALM, account.sipPassword, "REGISTER",
                SipMessage.digestItem(credentials, "uri"), SipMessage.digestItem(credentials, "nonce"));
        if (expected == null || !user.equals(SipMessage.digestItem(credentials, "username"))
                || !expected.equals(SipMessage.digestItem(credentials, "response"))) {
            c.send(SipMessage.response(m, 403, "Forbidden"));
            return;
        }
        // Only the Expires header sets the lifetime. An expires parameter on the Contact, which
        // SIP (RFC 3261) lets a client send instead, is ignored here, so such a client is bound
        // for 3600 seconds.
        int expires = Integer.parseInt(m.header("Expires") == null ? "3600" : m.header("Expires"));
        SipMessage ok = SipMessage.response(m, 200, "OK");
        if (expires == 0) {
            bindings.remove(user);
        } else {
            bindings.put(user, new Binding(c, System.currentTimeMillis() + expires * 1000L));
            ok.set("Contact", m.header("Contact") + ";expires=" + expires);
        }
        c.send(ok);
    }

    /** A door unit: takes the app's calls and calls the app, one call at a time. */
    public final class Door {
        public final String number;
        /** Switched off: refuses calls (603). */
        public volatile boolean off;
        /** In a call with someone else (the guard station): busy (486). */
        public volatile boolean inUse;
        /** Whether someone at the door takes the app's calls; if not, the call rings for ringMs, then 408. */
        public volatile boolean answers = true;
        public volatile long ringMs = 30000;
        /** The app's final answer to this door's last call (0 while there is none). */
        public volatile int lastAnswer;
        /** re-INVITEs received in the current call. */
        public volatile int updates;
        // the door's one call
        String callId;
        SipConnection connection;
        private SipMessage invite;
        private boolean outgoing;
        private boolean established;
        private String tag;
        private String peer;
        private String peerTag;
        private String peerTarget;
        private int cseq;
        private ScheduledFuture<?> ringTimer;

        Door(String number) {
            this.number = number;
        }

        private String uri() {
            return "sip:" + number + "@" + address;
        }

        /** Whether the door is in an established call. */
        public boolean inCall() {
            synchronized (Intercom.this) {
                return established;
            }
        }

        /** Calls user (a registered phone) with audio and video; false if the user is not registered or the door is busy. */
        public boolean call(String user) {
            synchronized (Intercom.this) {
                SipConnection c = connectionOf(user);
                if (c == null || callId != null) {
                    return false;
                }
                connection = c;
                callId = SipMessage.newId();
                tag = SipMessage.newId();
                outgoing = true;
                lastAnswer = 0;
                peer = "sip:" + user + "@" + address;
                peerTag = null;
                peerTarget = peer;
                invite = request("INVITE");
                invite.set("Content-Type", "application/sdp");
                invite.body = sdp();
                return c.send(invite);
            }
        }

        /** Ends the door's call: BYE, or CANCEL while it rings. */
        public void hangUp() {
            synchronized (Intercom.this) {
                if (callId == null) {
                    return;
                }
                if (established) {
                    connection.send(request("BYE"));
                } else if (outgoing) {
                    SipMessage cancel = SipMessage.request("CANCEL", invite.uri);
                    for (String name : new String[]{"Via", "From", "To", "Call-ID"}) {
                        cancel.set(name, invite.header(name));
                    }
                    connection.send(cancel.set("CSeq", invite.cseqNumber() + " CANCEL"));
                } else {
                    connection.send(answer(invite, 487, "Request Terminated"));
                }
                free();
            }
        }

        private SipMessage invited(SipConnection c, SipMessage m) {
            if (off) {
                return SipMessage.response(m, 603, "Decline");
            }
            if (inUse || callId != null) {
                return SipMessage.response(m, 486, "Busy Here");
            }
            connection = c;
            callId = m.header("Call-ID");
            tag = SipMessage.newId();
            outgoing = false;
            invite = m;
            updates = 0;
            peer = SipMessage.uriOf(m.header("From"));
            peerTarget = m.header("Contact") == null ? peer : SipMessage.uriOf(m.header("Contact"));
            c.send(answer(m, 180, "Ringing"));
            if (!answers) {
                ringTimer = timer.schedule(() -> {
                    synchronized (Intercom.this) {
                        if (invite == m && !established) {
                            c.send(answer(m, 408, "Request Timeout"));
                            free();
                        }
                    }
                }, ringMs, TimeUnit.MILLISECONDS);
                return answer(m, 100, "Trying");
            }
            established = true;
            return answer(m, 200, "OK").set("Contact", "<" + uri() + ";transport=tcp>")
                    .set("Content-Type", "application/sdp").withBody(sdp());
        }

        private void inDialog(SipMessage m) {
            switch (m.method) {
                case "INVITE":
                    updates++;
                    connection.send(answer(m, 200, "OK").set("Content-Type", "application/sdp").withBody(sdp()));
                    break;
                case "BYE":
                    connection.send(SipMessage.response(m, 200, "OK"));
                    free();
                    break;
                case "CANCEL":
                    connection.send(SipMessage.response(m, 200, "OK"));
                    if (!established) {
                        connection.send(answer(invite, 487, "Request Terminated"));
                        free();
                    }
                    break;
                case "ACK":
                    break;
                default:
                    connection.send(SipMessage.response(m, 501, "Not Implemented"));
            }
        }

        /** An answer from the app to the door's INVITE (or to its BYE or CANCEL, which need nothing). */
        private void answered(SipMessage m) {
            if (!outgoing || !m.cseqMethod().equals("INVITE") || m.code < 200) {
                return;
            }
            SipMessage ack = SipMessage.request("ACK", m.code < 300 && m.header("Contact") != null
                    ? SipMessage.uriOf(m.header("Contact")) : invite.uri);
            ack.set("Via", m.header("Via")).set("From", m.header("From")).set("To", m.header("To"))
                    .set("Call-ID", callId).set("CSeq", m.cseqNumber() + " ACK");
            connection.send(ack);
            lastAnswer = m.code;
            if (m.code < 300 && !established && callId != null) {
                established = true;
                updates = 0;
                peerTag = SipMessage.param(m.header("To"), "tag");
                peerTarget = m.header("Contact") == null ? peerTarget : SipMessage.uriOf(m.header("Contact"));
            } else if (m.code >= 300) {
                free();
            }
        }

        private void free() {
            if (ringTimer != null) {
                ringTimer.cancel(false);
            }
            callId = null;
            connection = null;
            invite = null;
            established = false;
        }

        private SipMessage request(String method) {
            SipMessage m = SipMessage.request(method, peerTarget);
            m.set("Via", "SIP/2.0/TCP " + address + ";branch=z9hG4bK" + SipMessage.newId());
            m.set("Max-Forwards", "70");
            if (outgoing) {
                m.set("From", "<" + uri() + ">;tag=" + tag);
                m.set("To", "<" + peer + ">" + (peerTag == null ? "" : ";tag=" + peerTag));
            } else {
                m.set("From", invite.header("To") + ";tag=" + tag);
                m.set("To", invite.header("From"));
            }
            m.set("Call-ID", callId);
            m.set("CSeq", ++cseq + " " + method);
            m.set("Contact", "<" + uri() + ";transport=tcp>");
            return m;
        }

        private SipMessage answer(SipMessage request, int code, String reason) {
            SipMessage m = SipMessage.response(request, code, reason);
            return SipMessage.param(m.header("To"), "tag") != null ? m : m.set("To", m.header("To") + ";tag=" + tag);
        }

        private String sdp() {
            String host = address.substring(0, address.lastIndexOf(':'));
            return "v=0\r\no=door " + number + " 1 IN IP4 " + host + "\r\ns=Door " + number + "\r\nc=IN IP4 " + host
                    + "\r\nt=0 0\r\na=linPhone:rtsp://" + host + "/door/" + number + "\r\n"
                    + "m=audio 17078 RTP/AVP 0\r\na=rtpmap:0 PCMU/8000\r\n"
                    + "m=video 19078 RTP/AVP 96\r\nb=AS:512\r\na=rtpmap:96 VP8/90000\r\n";
        }
    }
}
