package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to deleting a gateway: only the code is read.
 */
public class DelHostEntity extends BaseEntity {
}
