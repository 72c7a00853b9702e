package com.zendavo.nulleLibrary.packageParse;

/**
 * 发送队列中的一条消息: the frame bytes and the tag (server address) they were queued under.
 */
public class Message {
    private final String ip;
    private final byte[] data;

    public Message(String ip, byte[] data) {
        this.ip = ip;
        this.data = data;
    }

    public String getIp() {
        return ip;
    }

    public byte[] getData() {
        return data;
    }
}
