/*
 * Holds a family id, device id, room id, device name and data version for a header object derived
 * from HttpHeaderAccess. Each value is kept as passed and encrypted with MyAES.encrypt only when
 * its getter is read, so a later setter call changes what the next getter returns.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class AddWifiDeviceHeader extends HttpHeaderAccess {

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    private String familyId;

    public String getDeviceId() {
        return MyAES.encrypt(deviceId);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private String deviceId;

    public String getRoomId() {
        return MyAES.encrypt(roomId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private String roomId;

    public String getDeviceName() {
        return MyAES.encrypt(deviceName);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    private String deviceName;

    public String getDataVersion() {
        return MyAES.encrypt(dataVersion);
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    private String dataVersion;

    // Constructor
    public AddWifiDeviceHeader(Context context, String familyId, String deviceId, String roomId, String deviceName, String dataVersion) {
        // The superclass constructor runs first with the Context. The five positional Strings then
        // follow the parameter list, so callers must match that order exactly.
        super(context);
        setFamilyId(familyId);
        setDeviceId(deviceId);
        setRoomId(roomId);
        setDeviceName(deviceName);
        setDataVersion(dataVersion);
    }
}
