/* Part of the stand-ins in stubs/ (the Linphone SDK stand-in and the replacement intercom server): a SIP connection
   over TCP. A daemon thread reads the messages and hands each to the receiver; closing (either side) is reported once. */
package sip;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class SipConnection {
    private final Socket socket;
    private final OutputStream out;

    public SipConnection(Socket socket, BiConsumer<SipConnection, SipMessage> receiver, Consumer<SipConnection> closed)
            throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
        Thread reader = new Thread(() -> {
            try {
                for (SipMessage m; (m = SipMessage.read(socket.getInputStream())) != null; ) {
                    receiver.accept(this, m);
                }
            } catch (IOException | RuntimeException e) {
                // the connection is gone or spoke no SIP: it ends here
            }
            close();
            closed.accept(this);
        }, "SIP " + socket.getRemoteSocketAddress());
        reader.setDaemon(true);
        reader.start();
    }

    public static SipConnection connect(String host, int port, BiConsumer<SipConnection, SipMessage> receiver,
                                        Consumer<SipConnection> closed) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 5000);
        return new SipConnection(socket, receiver, closed);
    }

    /** Sends m; false if the connection is closed. */
    public synchronized boolean send(SipMessage m) {
        try {
            out.write(m.bytes());
            out.flush();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    /** "host:port" of this end, for Via and Contact headers. */
    public String localAddress() {
        return socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    public boolean isOpen() {
        return !socket.isClosed();
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
