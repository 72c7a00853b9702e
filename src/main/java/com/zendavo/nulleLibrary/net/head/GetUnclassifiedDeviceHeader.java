/*
 * Request header for unclassified devices that adds family ID, host ID and types to the inherited
 * signed fields. All three are stored in plain form, and each getter returns its field passed
 * through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class GetUnclassifiedDeviceHeader extends HttpHeaderAccess {

    private String familyId;
    private String hostId;
    private String types;

    public GetUnclassifiedDeviceHeader(Context context, String familyId, String hostId, String types) {
        // Runs first so the nonce, timestamp, user code and access token are set before the three
        // request values.
        super(context);
        setFamilyId(familyId);
        setHostId(hostId);
        setTypes(types);
    }

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getHostId() {
        return MyAES.encrypt(hostId);
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getTypes() {
        return MyAES.encrypt(types);
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
