/*
 * Holds nine string values (family id, host code, device address, short address, device type,
 * device small type, room id, device name and data version) for a header object derived from
 * HttpHeaderAccess. Setters store each value unchanged, and each getter returns MyAES.encrypt of
 * its field, computed on every call. The constructor passes the Context up first and then fills
 * all nine fields through the setters.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class DeviceAddRoomHeader extends HttpHeaderAccess {

    public String getShortAddress() {
        // shortAddress and deviceAddress are separate fields, and each is encrypted on its own
        // when read.
        return MyAES.encrypt(shortAddress);
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    private String shortAddress;

    public String getDeviceSmallType() {
        // deviceSmallType is stored independently of deviceType; nothing here checks that the two
        // agree.
        return MyAES.encrypt(deviceSmallType);
    }

    public void setDeviceSmallType(String deviceSmallType) {
        this.deviceSmallType = deviceSmallType;
    }

    private String deviceSmallType;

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

    public String getDeviceAddress() {
        return MyAES.encrypt(deviceAddress);
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    private String deviceAddress;

    public String getDeviceType() {
        return MyAES.encrypt(deviceType);
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    private String deviceType;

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

    /**
     * Nine positional Strings follow the Context: familyId, hostCode, deviceAddress, shortAddress,
     * deviceType, deviceSmallType, roomId, deviceName, dataVersion. Because they share one type, a
     * swapped pair compiles and is stored under the wrong field.
     */
    public DeviceAddRoomHeader(Context context, String familyId, String hostCode,
                               String deviceAddress, String shortAddress,
                               String deviceType, String deviceSmallType,
                               String roomId, String deviceName, String dataVersion) {
        super(context);
        setFamilyId(familyId);
        setHostCode(hostCode);
        setDeviceAddress(deviceAddress);
        setShortAddress(shortAddress);
        setDeviceType(deviceType);
        setDeviceSmallType(deviceSmallType);
        setRoomId(roomId);
        setDeviceName(deviceName);
        setDataVersion(dataVersion);
    }
}
