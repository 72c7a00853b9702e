/*
 * Holds a family id, floor id, room name, room icon and data version for a header object derived
 * from HttpHeaderAccess. Setters store values unchanged, and getters return MyAES.encrypt of the
 * stored field.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class AddRoomHeader extends HttpHeaderAccess {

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

    public String getRoomIcon() {
        // roomIcon is handled like every other field here: it is stored as given and encrypted
        // only when this getter is called.
        return MyAES.encrypt(roomIcon);
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    private String roomIcon;

    public String getRoomName() {
        return MyAES.encrypt(roomName);
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    private String roomName;

    // Constructor
    public AddRoomHeader(Context context, String familyId, String floorId, String roomName, String roomIcon, String dataVersion) {
        super(context);
        // The order of these setter calls has no effect on the result, since each one writes a
        // separate field.
        setFamilyId(familyId);
        setFloorId(floorId);
        setRoomName(roomName);
        setRoomIcon(roomIcon);
        setDataVersion(dataVersion);
    }
}
