/*
 * Request header holding one family id over HttpHeaderAccess; the id is kept plain and encrypted
 * by MyAES.encrypt only when getFamilyId is called.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class UpdataDataHeader extends HttpHeaderAccess {
    private String familyId;

    public UpdataDataHeader(Context context, String familyId) {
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
