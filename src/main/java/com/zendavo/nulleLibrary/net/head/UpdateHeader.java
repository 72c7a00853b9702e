/*
 * Request header carrying str, sex and nick over HttpHeaderAccess. The constructor stores them
 * through the setters in that order, and each getter returns its plain field run through
 * MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class UpdateHeader extends HttpHeaderAccess {
    private String str;
    private String sex;
    private String nick;

    public UpdateHeader(Context context, String str, String sex, String nick) {
        super(context);
        setStr(str);
        setSex(sex);
        setNick(nick);
    }

    /**
     * Encrypts the current value on every read.
     */
    public String getStr() {
        return MyAES.encrypt(str);
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getSex() {
        return MyAES.encrypt(sex);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNick() {
        return MyAES.encrypt(nick);
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
