package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to changing the user's profile: only the code is read.
 */
public class UpdateEntity extends BaseEntity {
}
