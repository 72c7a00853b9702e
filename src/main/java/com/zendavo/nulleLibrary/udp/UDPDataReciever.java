/*
 * Runs the receive loop for the shared UDPSocket. startup spawns a thread that blocks on the
 * socket, copies each datagram into an array of exactly its length and passes it to
 * UDPSocket.onMessage, which fans it out to the registered listeners. The loop ends when the
 * socket is null or closed, or when receive throws.
 */
package com.zendavo.nulleLibrary.udp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * 接收来自udp端口的数据，之后把数据分发给所有注册了的设备
 */
public class UDPDataReciever {

    private static final String TAG = "UDPDataReciever";

    private static UDPDataReciever instance;

    public static UDPDataReciever getInstance() {
        if (instance == null) {
            instance = new UDPDataReciever();
        }
        return instance;
    }

    private Thread thread = null;

    /**
     * Each call starts another listener thread. Any exception ends that thread after its stack
     * trace is printed.
     */
    public void startup() {

        this.thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    udpListeningImpl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.thread.start();
    }

    private void udpListeningImpl() throws Exception {

        while (true) {

            // receive cuts any datagram longer than these 256 bytes to this size.
            byte[] data = new byte[256];

            DatagramPacket packet = new DatagramPacket(data, data.length);

            // If the socket field is null here, getDatagramSocket creates a new socket, and
            // initSocket then starts a further listener thread.
            DatagramSocket ds = UDPSocket.getInstance().getDatagramSocket();

            if (ds != null && !ds.isClosed()) {
                ds.receive(packet);   /*阻塞*/

                // Trimming to the received length keeps listeners from seeing unused trailing
                // buffer bytes.
                data = new byte[packet.getLength()];

                System.arraycopy(packet.getData(), 0, data, 0, packet
                        .getLength());
            } else {
                return;
            }

            UDPSocket.getInstance().onMessage(data);
        }
    }
}
