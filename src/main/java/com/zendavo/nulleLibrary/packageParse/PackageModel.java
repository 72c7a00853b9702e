/*
 * Holds the fields of one frame as plain mutable state. Setters fill it before packing or after
 * parsing. Nothing here checks ranges or converts encodings, so that is left to the code that
 * builds or reads the bytes.
 */
package com.zendavo.nulleLibrary.packageParse;

/**
 * 数据包模型: the fields of one TCP frame (see PackageParse). headType 0 is sent as 0xC000;
 * deviceId/userId are sent zero padded to 24/32 bytes; data is the payload when frameType != 0;
 * extend holds the 10 time bytes of a received frame.
 */
public class PackageModel {
    private int headType;
    private int frameType;
    private int deviceType;
    private int port;
    private int deviceAddress;
    /**
     * deviceId, userId and longAddress start as empty strings, and data and extend start as empty
     * arrays, so a freshly made model can be read without null checks.
     */
    private String deviceId = "";
    private String userId = "";
    private String longAddress = "";
    private byte[] data = new byte[0];
    private byte[] extend = new byte[0];

    public int getHeadType() {
        return headType;
    }

    public void setHeadType(int headType) {
        this.headType = headType;
    }

    public int getFrameType() {
        return frameType;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(int deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        // A null id is stored as "", which keeps the non-null default. setUserId does the same.
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public String getLongAddress() {
        return longAddress;
    }

    public void setLongAddress(String longAddress) {
        // Unlike the two id setters, this stores the value as given, so getLongAddress returns
        // null after a null is set.
        this.longAddress = longAddress;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        // The array is kept by reference, not copied, so later changes to the caller's array show
        // up in the model.
        this.data = data;
    }

    public byte[] getExtend() {
        return extend;
    }

    public void setExtend(byte[] extend) {
        this.extend = extend;
    }
}
