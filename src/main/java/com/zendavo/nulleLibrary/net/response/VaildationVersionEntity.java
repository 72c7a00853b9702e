package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to the data-version check: only the code is read (1 current, -2 token expired, 10010 stale).
 */
public class VaildationVersionEntity extends BaseEntity {
}
