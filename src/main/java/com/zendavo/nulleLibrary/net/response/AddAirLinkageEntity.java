package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to adding an air-box linkage: only the code is read.
 */
public class AddAirLinkageEntity extends BaseEntity {
}
