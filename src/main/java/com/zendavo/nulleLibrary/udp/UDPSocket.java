/*
 * Owns one lazily created, broadcast-enabled DatagramSocket and the list of UdpMessageCall
 * listeners. The first getDatagramSocket call opens the socket and starts the UDPDataReciever
 * thread, which feeds each incoming datagram back into onMessage. The static send methods write
 * through that same socket. After an IOException on send, the socket is closed and dropped, so the
 * next call opens a new one.
 */
package com.zendavo.nulleLibrary.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * udp发送数据对象,提供对外发送消息的方法
 */
public class UDPSocket<T extends UdpMessageCall> {

    private static final String TAG = "UDPSocket";
    private static UDPSocket instance;

    public static UDPSocket getInstance() {
        if (instance == null)
            instance = new UDPSocket();
        return instance;
    }

    private DatagramSocket ds = null;
    // Created with the object, so listeners can register before the first send and are kept
    // across a re-init.
    private List<T> list = new CopyOnWriteArrayList<>();

    public void initSocket() {
        try {


            ds = new DatagramSocket(0);
            ds.setBroadcast(true);
            UDPDataReciever.getInstance().startup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DatagramSocket getDatagramSocket() {
        if (ds == null) {
            initSocket();
        }
        return ds;
    }


    public static void send(byte[] data) {

        InetAddress ia = null;
        try {
            ia = InetAddress.getByName("");
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        DatagramPacket dp = new DatagramPacket(data, data.length, ia, 0);

        try {
            getInstance().getDatagramSocket().send(dp);
        } catch (IOException e) {
            DatagramSocket old = getInstance().ds;
            if (old != null)
                old.close();
            getInstance().ds = null;


        }
    }

    public static void sendBroadcast(byte[] data) {

        InetAddress ia = null;
        try {
            ia = InetAddress.getByName("255.255.255.255");
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        System.out.println(ia.isMulticastAddress());
        // Every broadcast goes to port 1092 on the limited broadcast address.
        DatagramPacket dp = new DatagramPacket(data, data.length, ia, 1092);

        try {
            getInstance().getDatagramSocket().send(dp);
        } catch (IOException e) {
            // Closing the socket also makes a receive blocked in the listener thread throw, which
            // ends that thread. The nulled field makes the next getDatagramSocket call open a new
            // socket and listener.
            DatagramSocket old = getInstance().ds;
            if (old != null)
                old.close();
            getInstance().ds = null;


        }
    }

    public void reg(T message) {
        list.add(message);
    }

    public void delete(T message) {
        list.remove(message);
    }

    public void onMessage(final byte[] msg) {
        // CopyOnWriteArrayList iterates over a snapshot, so reg or delete called from a callback
        // cannot break this loop. Each listener runs on its own new thread, and all listeners
        // share the same msg array, so one that changes the array affects the others.
        for (final T udpMessage : list) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    udpMessage.callback(msg);
                }
            }).start();
        }

    }
}
