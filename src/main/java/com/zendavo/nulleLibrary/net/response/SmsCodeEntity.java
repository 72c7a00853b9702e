package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to asking for a camera-service SMS code: only the code is read.
 */
public class SmsCodeEntity extends BaseEntity {
}
