/*
 * Carries seven string values (family id, room id, device address, types, device name, camera
 * password and data version) for a header object derived from HttpHeaderAccess. Setters keep each
 * value exactly as passed. Each getter returns MyAES.encrypt of the stored field, so encryption is
 * redone on every read and the object does not encrypt what it stores.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class AddCameraHeader extends HttpHeaderAccess {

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

    public String getDeviceAddress() {
        return MyAES.encrypt(deviceAddress);
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    private String deviceAddress;

    public String getTypes() {
        return MyAES.encrypt(types);
    }

    public void setTypes(String types) {
        this.types = types;
    }

    private String types;

    public String getDeviceName() {
        return MyAES.encrypt(deviceName);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    private String deviceName;

    public String getCameraPwd() {
        // The password is kept in the field as passed; only the value this getter returns has gone
        // through MyAES.encrypt.
        return MyAES.encrypt(cameraPwd);
    }

    public void setCameraPwd(String cameraPwd) {
        this.cameraPwd = cameraPwd;
    }

    private String cameraPwd;

    /**
     * familyId is the first argument and dataVersion the last. Since all seven are Strings, a call
     * with the arguments in the wrong order still compiles.
     */
    public AddCameraHeader(Context context, String familyId, String roomId, String deviceAddress, String types, String deviceName, String cameraPwd, String dataVersion) {
        super(context);
        setFamilyId(familyId);
        setRoomId(roomId);
        setDeviceAddress(deviceAddress);
        setTypes(types);
        setDeviceName(deviceName);
        setCameraPwd(cameraPwd);
        setDataVersion(dataVersion);
    }
}
