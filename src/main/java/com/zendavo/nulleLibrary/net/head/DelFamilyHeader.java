/*
 * Holds a single family id for a header object derived from HttpHeaderAccess. The value is stored
 * as given, and getFamilyId returns it passed through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class DelFamilyHeader extends HttpHeaderAccess {

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    private String familyId;

    public DelFamilyHeader(Context context, String familyId) {
        super(context);
        setFamilyId(familyId);
    }
}
