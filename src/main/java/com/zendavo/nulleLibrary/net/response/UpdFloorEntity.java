package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to renaming a floor: only the code is read.
 */
public class UpdFloorEntity extends BaseEntity {
}
