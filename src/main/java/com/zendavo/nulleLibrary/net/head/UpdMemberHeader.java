/*
 * Request header carrying a member id and a nickname over HttpHeaderAccess, stored plain and
 * returned encrypted by MyAES.encrypt from each getter.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class UpdMemberHeader extends HttpHeaderAccess {
    private String memberId;
    private String nickname;

    /**
     * The Context goes to the parent, then memberId is set before nickname, in argument order.
     */
    public UpdMemberHeader(Context context, String memberId, String nickname) {
        super(context);
        setMemberId(memberId);
        setNickname(nickname);
    }

    public String getMemberId() {
        return MyAES.encrypt(memberId);
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickname() {
        return MyAES.encrypt(nickname);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
