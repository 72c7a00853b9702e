/*
 * Signed access header for reading an infrared code. The code passed in is stored in plain form,
 * and getInfraredCode returns it through MyAES.encrypt on each call.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class ReadInfraredHead extends HttpHeaderAccess {

    private String infraredCode;

    public ReadInfraredHead(Context context, String infaredCode) {
        super(context);
        setInfraredCode(infaredCode);
    }

    public String getInfraredCode() {
        return MyAES.encrypt(infraredCode);
    }

    public void setInfraredCode(String infraredCode) {
        this.infraredCode = infraredCode;
    }
}
