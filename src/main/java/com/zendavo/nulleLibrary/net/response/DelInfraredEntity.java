package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to deleting an infrared remote: only the code is read.
 */
public class DelInfraredEntity extends BaseEntity {
}
