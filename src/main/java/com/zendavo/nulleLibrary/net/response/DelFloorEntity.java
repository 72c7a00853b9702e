package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to deleting a floor: only the code is read.
 */
public class DelFloorEntity extends BaseEntity {
}
