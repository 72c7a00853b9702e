package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to changing a combined scene: only the code is read.
 */
public class UpdAirModelEntity extends BaseEntity {
}
