package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to the unread-message count request: only the code is read.
 */
public class GainUnReadCountEntity extends BaseEntity {
}
