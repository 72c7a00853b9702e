/*
 * Request header carrying one family id on top of the HttpHeaderAccess fields built from the given
 * Context.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class SmsCodeHeader extends HttpHeaderAccess {
    private String familyId;

    public SmsCodeHeader(Context context, String familyId) {
        super(context);
        setFamilyId(familyId);
    }

    /**
     * Encrypts the stored plain id anew on every call.
     */
    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
