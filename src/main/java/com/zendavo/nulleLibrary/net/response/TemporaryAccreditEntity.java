package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to a temporary lock authorisation: only the code is read.
 */
public class TemporaryAccreditEntity extends BaseEntity {
}
