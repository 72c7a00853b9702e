/*
 * Request header pairing a family id with a data version over HttpHeaderAccess; both are stored
 * plain and each getter encrypts its field with MyAES.encrypt on every call.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class ValidationVersionHeader extends HttpHeaderAccess {
    private String familyId;
    private String dataVersion;

    /**
     * The Context goes to the parent before the two setters run.
     */
    public ValidationVersionHeader(Context context, String familyId, String dataVersion) {
        super(context);
        setFamilyId(familyId);
        setDataVersion(dataVersion);
    }

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getDataVersion() {
        return MyAES.encrypt(dataVersion);
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }
}
