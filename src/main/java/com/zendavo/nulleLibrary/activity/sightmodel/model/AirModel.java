/*
 * Plain data holder for one device record made of ten string values, all set together by the
 * constructor and each readable and writable through its own getter and setter. No value is
 * checked, parsed or converted, so a null or malformed entry is kept as given.
 */
package com.zendavo.nulleLibrary.activity.sightmodel.model;

public class AirModel {
    //0  /*长地址*/，1  /*短地址*/，2  /*硬件ID*/，3  /*设备类型*/，4，/*副设备类型*/，5  /*转态*/  ，6/*执行时间*/，7  /*编码包*/，8  /*频率*/,9/*设备名称*/
    private String smaLongAddress;
    private String smaShortAddress;
    private String smaHiId;
    private String smaDeviceType;
    private String smaViceType;
    private String smaState;
    private String smaExecuteTime;
    private String smaCodePackage;
    private String smaFrequency;
    private String smaDeviceName;

    /**
     * The parameters follow the index order 0 to 9 of the list above, with the device name last.
     * Because all ten are Strings, two swapped arguments still compile and the values simply land
     * in the wrong fields.
     */
    public AirModel(String smaLongAddress, String smaShortAddress, String smaHiId, String smaDeviceType, String smaViceType, String smaState, String smaExecuteTime, String smaCodePackage, String smaFrequency,String smaDeviceName) {
        this.smaLongAddress = smaLongAddress;
        this.smaShortAddress = smaShortAddress;
        this.smaHiId = smaHiId;
        this.smaDeviceType = smaDeviceType;
        this.smaViceType = smaViceType;
        this.smaState = smaState;
        this.smaExecuteTime = smaExecuteTime;
        this.smaCodePackage = smaCodePackage;
        this.smaFrequency = smaFrequency;
        this.smaDeviceName=smaDeviceName;
    }

    /**
     * The device-name getter and setter come first here even though the name is the tenth
     * constructor argument, so the member order does not mirror the index order.
     */
    public String getSmaDeviceName() {
        return smaDeviceName;
    }

    public void setSmaDeviceName(String smaDeviceName) {
        this.smaDeviceName = smaDeviceName;
    }

    public String getSmaLongAddress() {
        return smaLongAddress;
    }

    public void setSmaLongAddress(String smaLongAddress) {
        this.smaLongAddress = smaLongAddress;
    }

    public String getSmaShortAddress() {
        return smaShortAddress;
    }

    public void setSmaShortAddress(String smaShortAddress) {
        this.smaShortAddress = smaShortAddress;
    }

    public String getSmaHiId() {
        return smaHiId;
    }

    public void setSmaHiId(String smaHiId) {
        this.smaHiId = smaHiId;
    }

    public String getSmaDeviceType() {
        return smaDeviceType;
    }

    public void setSmaDeviceType(String smaDeviceType) {
        this.smaDeviceType = smaDeviceType;
    }

    public String getSmaViceType() {
        return smaViceType;
    }

    public void setSmaViceType(String smaViceType) {
        this.smaViceType = smaViceType;
    }

    public String getSmaState() {
        return smaState;
    }

    public void setSmaState(String smaState) {
        this.smaState = smaState;
    }

    public String getSmaExecuteTime() {
        return smaExecuteTime;
    }

    public void setSmaExecuteTime(String smaExecuteTime) {
        this.smaExecuteTime = smaExecuteTime;
    }

    public String getSmaCodePackage() {
        return smaCodePackage;
    }

    public void setSmaCodePackage(String smaCodePackage) {
        this.smaCodePackage = smaCodePackage;
    }

    public String getSmaFrequency() {
        return smaFrequency;
    }

    public void setSmaFrequency(String smaFrequency) {
        this.smaFrequency = smaFrequency;
    }
}
