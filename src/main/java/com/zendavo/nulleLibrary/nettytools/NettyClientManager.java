/*
 * Exposes a single NettyClient to the rest of the app. The first manager() call creates the
 * instance and starts the MessageTask thread that drains MessageQueue. connect() and disconnect()
 * switch the Data active flag that NettyClient.isOpenTcp() reads, and outgoing packets go either
 * into the queue or straight to the client.
 */
package com.zendavo.nulleLibrary.nettytools;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.packageParse.Message;
import com.zendavo.nulleLibrary.packageParse.MessageQueue;
import com.zendavo.nulleLibrary.packageParse.MessageTask;
import com.zendavo.nulleLibrary.utils.SP_Utils;

/**
 * 调用业务层需要创建一个NettyManager
 */
public class NettyClientManager {
    private static NettyClientManager netteyClientManager;
    private NettyClient nettyClient;

    public static NettyClientManager manager() {
        if (netteyClientManager == null) {
            netteyClientManager = new NettyClientManager();
            new MessageTask().start(); // 发送队列的消费线程
        }
        return netteyClientManager;
    }

    // 建立Tcp连接
    public NettyClient connect(@NonNull String host) {
        // The client is created once, with the first host; later calls with another host reuse it.
        // With no stored usercode, the client exists but no connection is attempted.
        if (nettyClient == null) nettyClient = new NettyClient(host);
        Data.setActive(true);
        String userId = SP_Utils.getString("usercode","");
        if (!TextUtils.isEmpty(userId)) nettyClient.connect(userId);
        return nettyClient;
    }

    // 断开Tcp连接
    public boolean disconnect() {
        // Clearing the flag first makes the reconnect timer in NettyClient, which may still be
        // running, do nothing.
        Data.setActive(false);
        if (nettyClient != null) return nettyClient.disconnect(true);
        return true;
    }

    // 模拟数据发送(将数据包加入发送队列)
    public void sendMsg(byte[] msg, String tag) {
        Message message = new Message(tag, msg);
        // Only enqueues the message; MessageTask writes it to the channel.
        MessageQueue.msg.add(message);
    }

    public void sendRealMsg(byte[] msg,String tag) {
        // Writes at once on the caller's thread, bypassing the queue, and does nothing if
        // connect() has never been called.
        if (nettyClient != null) nettyClient.sendMsg(msg);
    }
}
