/*
 * Request header carrying npwd and opwd over HttpHeaderAccess; the setters store them as given and
 * each getter returns MyAES.encrypt of its field.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class UserUpdaterPwdHeader extends HttpHeaderAccess {
    private String npwd;
    private String opwd;

    /**
     * npwd comes first, then opwd, and call sites must keep that order.
     */
    public UserUpdaterPwdHeader(Context context, String npwd, String opwd) {
        super(context);
        setNpwd(npwd);
        setOpwd(opwd);
    }

    public String getNpwd() {
        return MyAES.encrypt(npwd);
    }

    public void setNpwd(String npwd) {
        this.npwd = npwd;
    }

    public String getOpwd() {
        return MyAES.encrypt(opwd);
    }

    public void setOpwd(String opwd) {
        this.opwd = opwd;
    }
}
