package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to deleting a family: only the code is read.
 */
public class DelFamilyEntity extends BaseEntity {
}
