/*
 * Holds a family id, a floor name and a data version for a header object built on
 * HttpHeaderAccess, storing them as passed and returning each through MyAES.encrypt when it is
 * read.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class AddFloorHeader extends HttpHeaderAccess {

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

    public String getFloorname() {
        return MyAES.encrypt(floorname);
    }

    public void setFloorname(String floorname) {
        this.floorname = floorname;
    }

    private String floorname;

    // Constructor
    public AddFloorHeader(Context ctx, String familyId, String floorname, String dataVersion) {
        // The Context goes to HttpHeaderAccess before any field is set, and the setters below
        // store the Strings unencrypted.
        super(ctx);
        // The three Strings are positional, so swapping floorname and familyId at the call site
        // would still compile.
        setFamilyId(familyId);
        setFloorname(floorname);
        setDataVersion(dataVersion);
    }
}
