package com.elvolio.supermarket.activity;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/** A Wi-Fi device waiting to be paired, on this machine: it answers each pairing datagram with its MAC address. */
final class PairingDevice implements AutoCloseable {

    final String mac;
    volatile String heard;
    private final DatagramSocket socket;

    PairingDevice(String mac) throws IOException {
        this.mac = mac;
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        System.setProperty("pairing.address", "127.0.0.1:" + socket.getLocalPort());
        Thread thread = new Thread(this::answer, "device");
        thread.setDaemon(true);
        thread.start();
    }

    /** Points the pairing address at a port of this machine where no device listens. */
    static void none() throws IOException {
        try (DatagramSocket unused = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            System.setProperty("pairing.address", "127.0.0.1:" + unused.getLocalPort());
        }
    }

    private void answer() {
        byte[] buffer = new byte[512];
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                heard = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                byte[] reply = mac.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            }
        } catch (IOException closed) {
            // closed
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
