/*
 * Request header carrying family id, device id, device name and data version over
 * HttpHeaderAccess; the setters store plain strings and each getter returns MyAES.encrypt of its
 * field.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class UpdDeviceHeader extends HttpHeaderAccess {

    private String familyId;
    private String id;
    private String deviceName;
    private String dataVersion;

    /**
     * Argument order is familyId, id, dataVersion, deviceName, so the version comes before the
     * name, unlike the field order; swapping them at a call site puts the name into dataVersion.
     */
    public UpdDeviceHeader(Context context, String familyId, String id, String dataVersion, String deviceName) {
        super(context);
        setFamilyId(familyId);
        setId(id);
        setDataVersion(dataVersion);
        setDeviceName(deviceName);
    }

    public String getFamilyId() {
        return MyAES.encrypt(familyId);
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getId() {
        return MyAES.encrypt(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceName() {
        return MyAES.encrypt(deviceName);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDataVersion() {
        return MyAES.encrypt(dataVersion);
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }
}
