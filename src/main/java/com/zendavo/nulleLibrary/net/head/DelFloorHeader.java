/*
 * Holds a family id, floor id and data version for a header object derived from HttpHeaderAccess.
 * The fields keep plain values, and each one is encrypted with MyAES.encrypt only when its getter
 * runs.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class DelFloorHeader extends HttpHeaderAccess {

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

    public String getFloorId() {
        return MyAES.encrypt(floorId);
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    private String floorId;

    // Constructor

    public DelFloorHeader(Context context, String familyId, String floorId, String dataVersion) {
        // The Context goes to HttpHeaderAccess first. The three positional Strings then follow as
        // familyId, floorId, dataVersion.
        super(context);
        setFamilyId(familyId);
        setFloorId(floorId);
        setDataVersion(dataVersion);
    }
}
