/*
 * Holds three feedback request values on top of the signed access header. The constructor stores
 * them in plain form, and each getter returns its value passed through MyAES.encrypt, so nothing
 * is encrypted until a getter is read.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class FeedbackHeader extends HttpHeaderAccess {

    private String str;
    private String content;
    private String radio;

    public FeedbackHeader(Context context, String str, String content, String radio) {
        // The parent constructor sets the nonce, timestamp, user code and token first.
        super(context);
        setStr(str);
        setContent(content);
        setRadio(radio);
    }

    public String getStr() {
        return MyAES.encrypt(str);
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getContent() {
        return MyAES.encrypt(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRadio() {
        return MyAES.encrypt(radio);
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }
}
