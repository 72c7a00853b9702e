/*
 * Holds one airId for a header object derived from HttpHeaderAccess, stored as passed and returned
 * through MyAES.encrypt whenever getAirId is called.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class DelAirLinkageHead extends HttpHeaderAccess {

    public String getAirId() {
        return MyAES.encrypt(airId);
    }

    public void setAirId(String airId) {
        this.airId = airId;
    }

    private String airId;

    public DelAirLinkageHead(Context context, String airId) {
        super(context);
        setAirId(airId);
    }
}
