// Stand-in (stubs/) for the EZVIZ open SDK (com.videogo, not served): a camera of the account.
package com.videogo.openapi.bean;

public class EZDeviceInfo {

    private final String deviceSerial;
    private final String deviceName;

    public EZDeviceInfo(String deviceSerial, String deviceName) {
        this.deviceSerial = deviceSerial;
        this.deviceName = deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
