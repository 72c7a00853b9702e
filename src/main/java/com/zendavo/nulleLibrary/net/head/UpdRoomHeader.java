/*
 * Request header for a room: family id, room id, room name, room icon and data version on top of
 * HttpHeaderAccess. The setters keep plain strings, and each getter returns MyAES.encrypt of its
 * field at call time.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class UpdRoomHeader extends HttpHeaderAccess {
    private String familyId;
    private String roomname;
    private String roomIcon;
    private String roomId;
    private String dataVersion;

    /**
     * Parameters run familyId, roomId, roomname, roomIcon, dataVersion. The id precedes the name
     * here although the fields declare the name first, so positional call sites must follow this
     * order.
     */
    public UpdRoomHeader(Context context, String familyId, String roomId, String roomname, String roomIcon, String dataVersion) {
        super(context);
        setFamilyId(familyId);
        setRoomId(roomId);
        setRoomname(roomname);
        setRoomIcon(roomIcon);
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

    public String getRoomname() {
        return MyAES.encrypt(roomname);
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getRoomIcon() {
        return MyAES.encrypt(roomIcon);
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public String getRoomId() {
        return MyAES.encrypt(roomId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
