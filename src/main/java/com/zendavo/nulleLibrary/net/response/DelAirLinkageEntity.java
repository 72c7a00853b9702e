package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to deleting an air-box linkage: only the code is read.
 */
public class DelAirLinkageEntity extends BaseEntity {
}
