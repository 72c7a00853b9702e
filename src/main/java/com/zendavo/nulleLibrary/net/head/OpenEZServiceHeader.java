/*
 * Service-opening request header that adds a family ID and codes to the signed access fields. Both
 * are stored in plain form through the setters, and each getter returns its value passed through
 * MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class OpenEZServiceHeader extends HttpHeaderAccess {

    private String familyId;
    private String codes;

    public OpenEZServiceHeader(Context context, String familyId, String codes) {
        super(context);

        setFamilyId(familyId);
        setCodes(codes);
    }

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getCodes() {
        return MyAES.encrypt(codes);
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }
}
