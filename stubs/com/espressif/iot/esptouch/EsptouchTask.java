/* Stand-in for the ESP-Touch Wi-Fi pairing SDK's EsptouchTask (not served by Maven). It sends the network's name,
   BSSID and password in one UDP datagram to the pairing address (system property pairing.address, host:port; this
   machine, 127.0.0.1:7001, by default) and reports each device that answers within a few seconds: a
   device answers with its MAC address and is reached at the address it answered from. */
package com.espressif.iot.esptouch;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {

    /** How long devices are listened for. */
    static final int LISTEN_MS = 2000;

    private final byte[] message;
    private volatile DatagramSocket socket;
    private volatile boolean interrupted;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Object aes, Context context) {
        StringBuilder bssid = new StringBuilder();
        for (byte b : apBssid) {
            bssid.append(bssid.length() == 0 ? "" : ":").append(String.format("%02x", b));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(apSsid, 0, apSsid.length);
        out.write('\n');
        byte[] bssidBytes = bssid.toString().getBytes(StandardCharsets.UTF_8);
        out.write(bssidBytes, 0, bssidBytes.length);
        out.write('\n');
        out.write(apPassword, 0, apPassword.length);
        message = out.toByteArray();
    }

    /** The address devices listen on: host:port from the system property pairing.address. */
    static InetSocketAddress pairingAddress() {
        String address = System.getProperty("pairing.address", "127.0.0.1:7001");
        int colon = address.lastIndexOf(':');
        return new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }

    @Override
    public void interrupt() {
        interrupted = true;
        DatagramSocket s = socket;
        if (s != null) {
            s.close();
        }
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        try (DatagramSocket s = new DatagramSocket()) {
            socket = s;
            s.setBroadcast(true);
            s.send(new DatagramPacket(message, message.length, pairingAddress()));
            long end = System.currentTimeMillis() + LISTEN_MS;
            byte[] buffer = new byte[256];
            while (!interrupted && (expectTaskResultCount <= 0 || results.size() < expectTaskResultCount)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                s.setSoTimeout((int) left);
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    s.receive(answer);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String mac = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).trim();
                results.add(new Result(true, false, mac, answer.getAddress()));
            }
        } catch (IOException e) {
            // no network to send on, or interrupted: no device answered
        }
        if (interrupted) {
            return Collections.singletonList(new Result(false, true, null, null));
        }
        if (results.isEmpty()) {
            results.add(new Result(false, false, null, null));
        }
        return results;
    }

    private static class Result implements IEsptouchResult {
        private final boolean suc;
        private final boolean cancelled;
        private final String bssid;
        private final InetAddress address;

        Result(boolean suc, boolean cancelled, String bssid, InetAddress address) {
            this.suc = suc;
            this.cancelled = cancelled;
            this.bssid = bssid;
            this.address = address;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public InetAddress getInetAddress() {
            return address;
        }
    }
}
