package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to changing a family: only the code is read.
 */
public class UpdFamilyEntity extends BaseEntity {
}
