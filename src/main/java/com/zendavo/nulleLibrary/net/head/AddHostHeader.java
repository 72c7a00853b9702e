/*
 * Holds a family id, name, host code and data version for a header object derived from
 * HttpHeaderAccess. The fields keep the plain values passed in, and each getter returns
 * MyAES.encrypt of its field, computed anew on each call.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class AddHostHeader extends HttpHeaderAccess {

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

    public String getHostCode() {
        return MyAES.encrypt(hostCode);
    }

    public void setHostCode(String hostCode) {
        this.hostCode = hostCode;
    }

    private String hostCode;

    public String getName() {
        return MyAES.encrypt(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    // Constructor
    public AddHostHeader(Context context, String familyId, String name, String hostCode, String dataVersion) {
        super(context);
        // Arguments arrive as familyId, name, hostCode, dataVersion, which differs from the field
        // order above. Since all are Strings, a swapped call compiles without error.
        setFamilyId(familyId);
        setName(name);
        setHostCode(hostCode);
        setDataVersion(dataVersion);
    }
}
