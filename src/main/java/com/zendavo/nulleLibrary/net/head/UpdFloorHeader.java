/*
 * Request header for a floor: family id, floor id, floor name and data version on top of
 * HttpHeaderAccess. Values are stored plain through the setters and encrypted with MyAES.encrypt
 * each time a getter is called.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class UpdFloorHeader extends HttpHeaderAccess {

    private String familyId;
    private String floorname;
    private String floorId;
    private String dataVersion;

    /**
     * Parameters run familyId, floorId, floorname, dataVersion, so the id comes before the name,
     * while the field declarations list the name first.
     */
    public UpdFloorHeader(Context context, String familyId, String floorId, String floorname, String dataVersion) {
        super(context);
        setFamilyId(familyId);
        setFloorId(floorId);
        setFloorname(floorname);
        setDataVersion(dataVersion);

    }

    public String getDataVersion() {
        return MyAES.encrypt(dataVersion);
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFloorname() {
        return MyAES.encrypt(floorname);
    }

    public void setFloorname(String floorname) {
        this.floorname = floorname;
    }

    public String getFloorId() {
        return MyAES.encrypt(floorId);
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }
}
