package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to renaming a family member: only the code is read.
 */
public class UpdMemberEntity extends BaseEntity {
}
