/*
 * Signed access header that carries a single cId. The value is stored in plain form, and getcId
 * returns it through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class PushHead extends HttpHeaderAccess {

    private String cId;

    public PushHead(Context context, String cid) {
        super(context);
        setcId(cid);
    }

    public String getcId() {
        return MyAES.encrypt(cId);
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
}
