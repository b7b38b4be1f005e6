/* Replacement for the estate's push server (the WebSocket that SmartCustomerActivity listens to), which can't be
   had: a WebSocket server (Java-WebSocket) beside the replacement HTTP server, at Constants.ZDY_WEBSOCKET. A door
   or device reports an event with the route hotel/event (its parameters are the event); the server stamps it and
   pushes it as a JSON object to every open socket. */
package backend;

import com.elvolio.supermarket.common.Constants;
import com.google.gson.Gson;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.TreeMap;

class EstatePush extends WebSocketServer {

    private final String path;

    private EstatePush(URI uri) {
        super(new InetSocketAddress(uri.getHost(), uri.getPort()));
        path = uri.getPath();
        setReuseAddr(true);
        setDaemon(true);
    }

    static void install(BackendServer server) {
        EstatePush push = new EstatePush(URI.create(Constants.ZDY_WEBSOCKET));
        push.start();
        server.route("hotel/event", push::report);
    }

    /** Stamps the event and pushes it; the answer's result is the number of sockets it was pushed to. */
    private Object report(Map<String, String> params) {
        Map<String, String> event = new TreeMap<>(params);
        event.put("time", String.valueOf(System.currentTimeMillis()));
        String text = new Gson().toJson(event);
        int sent = 0;
        for (WebSocket socket : getConnections()) {
            if (socket.isOpen()) {
                socket.send(text);
                sent++;
            }
        }
        return BackendServer.community(0, "ok", sent);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!path.equals(handshake.getResourceDescriptor())) {
            conn.close(1008, "no such push");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            System.err.println("push server: " + ex);
        }
    }

    @Override
    public void onStart() {
    }
}
