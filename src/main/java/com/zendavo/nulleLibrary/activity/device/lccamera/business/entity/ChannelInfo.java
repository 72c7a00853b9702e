package com.zendavo.nulleLibrary.activity.device.lccamera.business.entity;

/**
 * One video channel of a LeChange camera on the account: the camera's serial (device code) and
 * the id its player is opened with.
 */
public class ChannelInfo {

    private String deviceCode;
    private String name;
    private int index;
    private String uuid;

    public ChannelInfo(String deviceCode, String name, int index) {
        this.deviceCode = deviceCode;
        this.name = name;
        this.index = index;
        this.uuid = index + "$" + deviceCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public String getUuid() {
        return uuid;
    }
}
