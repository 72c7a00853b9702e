/*
 * Holds a family id, id and data version for a header object derived from HttpHeaderAccess. Each
 * value is stored as passed and returned through MyAES.encrypt by its getter.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class DelHostHeader extends HttpHeaderAccess {

    public String getDataVersion() {
        return MyAES.encrypt(dataVersion);
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    private String dataVersion;

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    private String familyId;

    public String getId() {
        return MyAES.encrypt(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;

    // Constructor
    public DelHostHeader(Context context, String familyId, String id, String dataVersion) {
        // After the superclass receives the Context, the three Strings are stored in parameter
        // order: familyId, id, dataVersion.
        super(context);
        setFamilyId(familyId);
        setId(id);
        setDataVersion(dataVersion);
    }
}
