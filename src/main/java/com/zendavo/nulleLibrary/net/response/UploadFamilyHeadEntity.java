package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to uploading a family picture: only the code is read.
 */
public class UploadFamilyHeadEntity extends BaseEntity {
}
