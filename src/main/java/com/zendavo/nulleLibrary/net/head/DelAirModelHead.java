/*
 * Holds one id for a header object derived from HttpHeaderAccess, stored as given and returned
 * through MyAES.encrypt by getId.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class DelAirModelHead extends HttpHeaderAccess {

    public String getId() {
        return MyAES.encrypt(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    public DelAirModelHead(Context context, String id) {
        super(context);
        setId(id);
    }
}
