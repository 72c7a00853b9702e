package com.zendavo.nulleLibrary.net.response;

/**
 * Reply to inviting a family member: only the code is read.
 */
public class InvitationMemberEntity extends BaseEntity {
}
