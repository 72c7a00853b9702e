package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to authorising a watch: only the code is read.
 */
public class AuthorizationEntity extends BaseEntity {
}
