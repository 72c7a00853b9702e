/*
 * Request header adding a member phone value to HttpHeaderAccess; setMemberphone keeps it plain
 * and getMemberphone returns MyAES.encrypt of it on each call.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class VerifyUserHeader extends HttpHeaderAccess {
    private String memberphone;

    public VerifyUserHeader(Context context, String memberphone) {
        super(context);
        setMemberphone(memberphone);
    }

    public String getMemberphone() {
        return MyAES.encrypt(memberphone);
    }

    public void setMemberphone(String memberphone) {
        this.memberphone = memberphone;
    }
}
