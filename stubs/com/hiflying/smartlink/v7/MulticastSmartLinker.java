/* Stand-in for the SmartLink Wi-Fi pairing SDK's MulticastSmartLinker (not served by Maven). Until stopped or timed
   out it sends the network's name and password each second in a UDP datagram to the pairing address (system property
   pairing.address, host:port; this machine, 127.0.0.1:7001, by default). A device answers with its MAC
   address and is reached at the address it answered from. Once a device has linked it stops sending and, after a
   quiet second, completes. Listeners are called on the main thread. */
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class MulticastSmartLinker implements ISmartLinker {

    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();
    private static final int QUIET_MS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile OnSmartLinkListener listener;
    private int timeoutPeriod = 60 * 1000;
    private Run run;

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }

    public void setMixType(int mixType) {
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTimeoutPeriod(int timeoutPeriod) {
        this.timeoutPeriod = timeoutPeriod;
    }

    @Override
    public synchronized void start(Context context, String password, String ssid) {
        stop();
        run = new Run((ssid + "\n" + password).getBytes(StandardCharsets.UTF_8), timeoutPeriod);
        new Thread(run, "SmartLinker").start();
    }

    @Override
    public synchronized void stop() {
        if (run != null) {
            run.stopped = true;
            run = null;
        }
    }

    private void tell(Run from, Consumer<OnSmartLinkListener> call) {
        main.post(() -> {
            OnSmartLinkListener l = listener;
            if (!from.stopped && l != null) {
                call.accept(l);
            }
        });
    }

    private static InetSocketAddress pairingAddress() {
        String address = System.getProperty("pairing.address", "127.0.0.1:7001");
        int colon = address.lastIndexOf(':');
        return new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    private class Run implements Runnable {
        final byte[] message;
        final long end;
        volatile boolean stopped;

        Run(byte[] message, int timeout) {
            this.message = message;
            this.end = System.currentTimeMillis() + timeout;
        }

        @Override
        public void run() {
            long lastLink = 0;
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setBroadcast(true);
                byte[] buffer = new byte[256];
                long nextSend = 0;
                while (!stopped) {
                    long now = System.currentTimeMillis();
                    if (lastLink > 0 && now - lastLink >= QUIET_MS || now >= end) {
                        break;
                    }
                    if (lastLink == 0 && now >= nextSend) {
                        // The SmartLink SDK sends the network name and password to multicast
                        // groups, where a device not yet on the network can pick them up. This
                        // stub sends them as plain UTF-8 text, once a second, in one datagram to
                        // the single configured address.
                        socket.send(new DatagramPacket(message, message.length, pairingAddress()));
                        nextSend = now + 1000;
                    }
                    long wait = Math.min(end, lastLink > 0 ? lastLink + QUIET_MS : nextSend) - now;
                    socket.setSoTimeout((int) Math.max(1, wait));
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(answer);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    lastLink = System.currentTimeMillis();
                    SmartLinkedModule module = new SmartLinkedModule(
                            new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).trim(),
                            answer.getAddress().getHostAddress());
                    tell(this, l -> l.onLinked(module));
                }
            } catch (IOException e) {
                // no network to send on: no device links
            }
            if (lastLink > 0) {
                tell(this, OnSmartLinkListener::onCompleted);
            } else {
                tell(this, OnSmartLinkListener::onTimeOut);
            }
        }
    }
}
