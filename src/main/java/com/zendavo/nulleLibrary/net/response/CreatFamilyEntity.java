package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to creating a family: only the code is read.
 */
public class CreatFamilyEntity extends BaseEntity {
}
