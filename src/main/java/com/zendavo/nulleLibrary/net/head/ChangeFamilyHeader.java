/*
 * Holds a single family id for a header object derived from HttpHeaderAccess, stored as passed and
 * returned through MyAES.encrypt each time getFamilyId is called.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class ChangeFamilyHeader extends HttpHeaderAccess {

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    private String familyId;

    public ChangeFamilyHeader(Context context, String familyId) {
        super(context);
        setFamilyId(familyId);
    }
}
