package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to deleting a combined scene: only the code is read.
 */
public class DelAirModelEntity extends BaseEntity {
}
