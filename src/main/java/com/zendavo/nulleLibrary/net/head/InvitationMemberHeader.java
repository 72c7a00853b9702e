/*
 * Invitation request header that adds member phone, family ID, nickname and head to the signed
 * access fields. Each value is stored in plain form, and each getter returns it passed through
 * MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class InvitationMemberHeader extends HttpHeaderAccess {

    private String memberphone;
    private String familyId;
    private String nickname;
    private String head;

    /**
     * The parameter names differ from the fields: phonenumber goes to memberphone, memberName to
     * nickname and htwdKey to head, so callers must pass the arguments in this order.
     */
    public InvitationMemberHeader(Context context, String phonenumber, String familyId, String memberName, String htwdKey) {
        super(context);
        setMemberphone(phonenumber);
        setFamilyId(familyId);
        setNickname(memberName);
        setHead(htwdKey);
    }

    public String getMemberphone() {
        return MyAES.encrypt(memberphone);
    }

    public void setMemberphone(String memberphone) {
        this.memberphone = memberphone;
    }

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getNickname() {
        return MyAES.encrypt(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead() {
        return MyAES.encrypt(head);
    }

    public void setHead(String head) {
        this.head = head;
    }
}
