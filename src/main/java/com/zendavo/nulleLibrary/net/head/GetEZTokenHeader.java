/*
 * Adds a family ID to the signed access header for this token request. The stored value is plain,
 * and getFamilyId returns it through MyAES.encrypt on every call.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class GetEZTokenHeader extends HttpHeaderAccess {

    private String familyId;

    public GetEZTokenHeader(Context context, String familyId) {
        super(context);
        setFamilyId(familyId);
    }

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
