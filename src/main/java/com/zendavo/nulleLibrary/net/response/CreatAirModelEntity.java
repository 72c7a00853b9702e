package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to creating a combined scene: only the code is read.
 */
public class CreatAirModelEntity extends BaseEntity {
}
