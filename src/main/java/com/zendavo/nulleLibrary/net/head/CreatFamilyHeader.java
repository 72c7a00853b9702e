/*
 * Holds a nickname and a head value for a header object derived from HttpHeaderAccess. Both are
 * stored as passed, and each getter returns MyAES.encrypt of its field.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class CreatFamilyHeader extends HttpHeaderAccess {

    public String getNickname() {
        return MyAES.encrypt(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String nickname;

    public String getHead() {
        return MyAES.encrypt(head);
    }

    public void setHead(String head) {
        this.head = head;
    }

    private String head;

    public CreatFamilyHeader(Context context, String nickname, String head) {
        super(context);
        setNickname(nickname);
        setHead(head);
    }
}
