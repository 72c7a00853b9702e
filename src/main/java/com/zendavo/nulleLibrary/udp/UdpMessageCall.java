package com.zendavo.nulleLibrary.udp;

/**
 * Called on a background thread with the bytes of one received datagram.
 */
public interface UdpMessageCall {

    /**
     * udp广播返回结果
     *
     * @param msg
     */
    void callback(byte[] msg);
}
