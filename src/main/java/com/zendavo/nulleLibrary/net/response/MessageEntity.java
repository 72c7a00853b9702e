package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to the message list request: only the code is read.
 */
public class MessageEntity extends BaseEntity {
}
