/*
 * Holds a family id, room id and data version for a header object derived from HttpHeaderAccess,
 * storing each as passed and returning it through MyAES.encrypt on every getter call.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class DelRoomHeader extends HttpHeaderAccess {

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

    public String getRoomId() {
        return MyAES.encrypt(roomId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private String roomId;

    // Constructor
    public DelRoomHeader(Context context, String familyId, String roomId, String dataVersion) {
        // The superclass gets the Context before the fields are filled. The three Strings are
        // positional: familyId, roomId, dataVersion.
        super(context);
        setFamilyId(familyId);
        setRoomId(roomId);
        setDataVersion(dataVersion);
    }
}
