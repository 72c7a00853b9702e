/*
 * Signed access header with a single id. The id is kept in plain form, and getId returns it passed
 * through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class GetAirModelInfoHead extends HttpHeaderAccess {

    private String id;

    public GetAirModelInfoHead(Context context, String id) {
        super(context);
        setId(id);
    }

    public String getId() {
        return MyAES.encrypt(id);
    }

    public void setId(String id) {
        this.id = id;
    }
}
