/*
 * Holds one shared blocking queue of outgoing messages, which MessageTask drains.
 */
package com.zendavo.nulleLibrary.packageParse;

import java.util.concurrent.LinkedBlockingQueue;

public class MessageQueue {

    public static final LinkedBlockingQueue<Message> msg = new LinkedBlockingQueue<Message>();
}
