/* Part of the stand-ins in stubs/ (the Linphone SDK stand-in and the replacement intercom server): one SIP message
   (RFC 3261), request or response, read from and written to a TCP stream, with the header and digest helpers both
   sides use. */
package sip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SipMessage {
    /** The request's method, null for a response. */
    public String method;
    public String uri;
    public int code;
    public String reason;
    private final List<String[]> headers = new ArrayList<>();
    public String body = "";

    public static SipMessage request(String method, String uri) {
        SipMessage m = new SipMessage();
        m.method = method;
        m.uri = uri;
        return m;
    }

    /** A response to request, with its Via, From, To, Call-ID and CSeq. */
    public static SipMessage response(SipMessage request, int code, String reason) {
        SipMessage m = new SipMessage();
        m.code = code;
        m.reason = reason;
        for (String name : new String[]{"Via", "From", "To", "Call-ID", "CSeq"}) {
            m.set(name, request.header(name));
        }
        return m;
    }

    public boolean isRequest() {
        return method != null;
    }

    public String header(String name) {
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name)) {
                return h[1];
            }
        }
        return null;
    }

    public SipMessage set(String name, String value) {
        headers.removeIf(h -> h[0].equalsIgnoreCase(name));
        if (value != null) {
            headers.add(new String[]{name, value});
        }
        return this;
    }

    public SipMessage withBody(String body) {
        this.body = body;
        return this;
    }

    /** The method of the CSeq header ("INVITE" in "2 INVITE"). */
    public String cseqMethod() {
        String cseq = header("CSeq");
        return cseq == null ? "" : cseq.substring(cseq.indexOf(' ') + 1).trim();
    }

    public int cseqNumber() {
        String cseq = header("CSeq");
        return cseq == null ? 0 : Integer.parseInt(cseq.substring(0, cseq.indexOf(' ')).trim());
    }

    public byte[] bytes() {
        StringBuilder s = new StringBuilder(isRequest() ? method + " " + uri + " SIP/2.0" : "SIP/2.0 " + code + " " + reason);
        s.append("\r\n");
        byte[] content = body.getBytes(StandardCharsets.UTF_8);
        for (String[] h : headers) {
            if (!h[0].equalsIgnoreCase("Content-Length")) {
                s.append(h[0]).append(": ").append(h[1]).append("\r\n");
            }
        }
        s.append("Content-Length: ").append(content.length).append("\r\n\r\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(s.toString().getBytes(StandardCharsets.UTF_8));
        out.writeBytes(content);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return new String(bytes(), StandardCharsets.UTF_8);
    }

    /** The next message on the stream, null at its end (blank lines between messages are skipped). */
    public static SipMessage read(InputStream in) throws IOException {
        String line;
        do {
            line = readLine(in);
            if (line == null) {
                return null;
            }
        } while (line.isEmpty());
        SipMessage m = new SipMessage();
        String[] first = line.split(" ", 3);
        if (first[0].startsWith("SIP/")) {
            m.code = Integer.parseInt(first[1]);
            m.reason = first.length > 2 ? first[2] : "";
        } else {
            m.method = first[0];
            m.uri = first[1];
        }
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            m.headers.add(new String[]{line.substring(0, colon).trim(), line.substring(colon + 1).trim()});
        }
        String length = m.header("Content-Length");
        byte[] content = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
        m.body = new String(content, StandardCharsets.UTF_8);
        return m;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != '\n') {
            if (c == -1) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** The URI of a name-address header value ("sip:a@b" from "\"A\" <sip:a@b>;tag=1"). */
    public static String uriOf(String nameAddr) {
        int lt = nameAddr.indexOf('<');
        if (lt >= 0) {
            return nameAddr.substring(lt + 1, nameAddr.indexOf('>', lt));
        }
        int semi = nameAddr.indexOf(';');
        return semi < 0 ? nameAddr.trim() : nameAddr.substring(0, semi).trim();
    }

    /** The user part of a SIP URI, "" if it has none. */
    public static String userOf(String uri) {
        int colon = uri.indexOf(':');
        int at = uri.indexOf('@');
        return at < 0 ? "" : uri.substring(colon + 1, at);
    }

    /** A ;name=value parameter after the URI of a header value, null if absent. */
    public static String param(String value, String name) {
        if (value == null) {
            return null;
        }
        int gt = value.indexOf('>');
        Matcher m = Pattern.compile(";\\s*" + name + "=([^;>\\s,]+)").matcher(gt < 0 ? value : value.substring(gt));
        return m.find() ? m.group(1) : null;
    }

    /** A name="value" or name=value item of a Digest challenge or credentials, null if absent. */
    public static String digestItem(String header, String name) {
        Matcher m = Pattern.compile("[\\s,]" + name + "=(\"([^\"]*)\"|([^,\\s]+))").matcher(" " + header);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(3);
    }

    /** The Digest response (RFC 2617, without qop) for the request. */
    public static String digest(String user, String realm, String password, String method, String uri, String nonce) {
        return md5(md5(user + ":" + realm + ":" + password) + ":" + nonce + ":" + md5(method + ":" + uri));
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
