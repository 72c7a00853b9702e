package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to removing a family member: only the code is read.
 */
public class DelMemberEntity extends BaseEntity {
}
