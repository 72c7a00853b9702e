package com.zendavo.nulleLibrary.net.response;

/**
 * Plain reply of the meeting-room API: code (1 = success) and msg only.
 */
public class ResultEntity extends BaseEntity {
}
