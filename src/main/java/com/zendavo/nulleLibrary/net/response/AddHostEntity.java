package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to adding a gateway to a family: only the code is read.
 */
public class AddHostEntity extends BaseEntity {
}
