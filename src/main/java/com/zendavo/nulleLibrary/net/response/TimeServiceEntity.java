package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to the gateway time sync: only the code is read.
 */
public class TimeServiceEntity extends BaseEntity {
}
