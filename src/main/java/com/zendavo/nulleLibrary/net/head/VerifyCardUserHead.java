/*
 * Request header adding one card value to HttpHeaderAccess; the value is stored plain and returned
 * by getCard passed through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class VerifyCardUserHead extends HttpHeaderAccess {
    private String card;

    public VerifyCardUserHead(Context context, String card) {
        super(context);
        setCard(card);
    }

    public String getCard() {
        return MyAES.encrypt(card);
    }

    public void setCard(String card) {
        this.card = card;
    }
}
