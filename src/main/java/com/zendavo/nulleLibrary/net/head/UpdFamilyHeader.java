/*
 * Request header carrying a family id, a nickname and a head value over HttpHeaderAccess, each
 * stored plain and returned by its getter through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class UpdFamilyHeader extends HttpHeaderAccess {
    private String familyId;
    private String nickname;
    private String head;

    /**
     * Java requires super to run first; the three setters then fill the fields in argument order.
     */
    public UpdFamilyHeader(Context context, String familyId, String nickname, String head) {
        super(context);
        setFamilyId(familyId);
        setNickname(nickname);
        setHead(head);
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
