package com.zendavo.nulleLibrary.packageParse;

/**
 * One action of a scene: a device, its state and the delay before it runs (ScenceHelper packs and
 * parses it). deviceid holds the gateway code, the device id or the icon index, depending on the
 * picker that made it.
 */
public class ModelDevice {

    private int time;
    private String device_address;
    private String long_address;
    private String device_type;
    private String state;
    private String nickname;
    private String deviceid;

    public ModelDevice() {
    }

    public ModelDevice(int time, String device_address, String long_address, String device_type, String state, String nickname, String deviceid) {
        this.time = time;
        this.device_address = device_address;
        this.long_address = long_address;
        this.device_type = device_type;
        this.state = state;
        this.nickname = nickname;
        this.deviceid = deviceid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getDevice_address() {
        return device_address;
    }

    public void setDevice_address(String device_address) {
        this.device_address = device_address;
    }

    public String getLong_address() {
        return long_address;
    }

    public void setLong_address(String long_address) {
        this.long_address = long_address;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
