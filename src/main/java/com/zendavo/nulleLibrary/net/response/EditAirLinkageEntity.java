package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to changing an air-box linkage: only the code is read.
 */
public class EditAirLinkageEntity extends BaseEntity {
}
