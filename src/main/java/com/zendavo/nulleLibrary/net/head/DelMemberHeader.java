/*
 * Holds one member id for a header object derived from HttpHeaderAccess. setMemberId stores it
 * unchanged, and getMemberId returns it through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class DelMemberHeader extends HttpHeaderAccess {

    public String getMemberId() {
        return MyAES.encrypt(memberId);
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    private String memberId;

    public DelMemberHeader(Context context, String memberId) {
        super(context);
        setMemberId(memberId);
    }
}
