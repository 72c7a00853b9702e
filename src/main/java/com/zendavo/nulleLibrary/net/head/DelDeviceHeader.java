/*
 * Holds a family id, id, data version and types for a header object derived from HttpHeaderAccess.
 * Setters store plain values, and each getter returns MyAES.encrypt of its field.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class DelDeviceHeader extends HttpHeaderAccess {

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

    public String getDataVersion() {
        return MyAES.encrypt(dataVersion);
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    private String dataVersion;

    public String getTypes() {
        return MyAES.encrypt(types);
    }

    public void setTypes(String types) {
        this.types = types;
    }

    private String types;

    /**
     * Here dataVersion comes third and types last. All four are Strings, so passing them in
     * another order compiles without error.
     */
    public DelDeviceHeader(Context context, String familyId, String id, String dataVersion, String types) {
        super(context);
        setFamilyId(familyId);
        setId(id);
        setDataVersion(dataVersion);
        setTypes(types);
    }
}
