package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to deleting a room: only the code is read.
 */
public class DelRoomEntity extends BaseEntity {
}
