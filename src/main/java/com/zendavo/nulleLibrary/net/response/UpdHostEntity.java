package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to renaming a gateway: only the code is read.
 */
public class UpdHostEntity extends BaseEntity {
}
