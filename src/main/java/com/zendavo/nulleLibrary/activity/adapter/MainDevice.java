/*
 * Plain data holder for one device record. Every device field is kept as a String next to a
 * boolean selection flag. It is filled either through the all-arguments constructor or through
 * setters after the empty constructor, and it has no logic beyond plain get and set.
 */
package com.zendavo.nulleLibrary.activity.adapter;

public class MainDevice {

    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * directly, bypassing the getters.
     */
    String family_id;
    String host_code;
    String nickname;
    String device_type;
    String device_small_type;
    String device_address;
    String long_address;
    String device_id;
    String floor_id;
    String room_id;
    String camera_pwd;
    String state;



    /**
     * UI selection state kept alongside the device data. It defaults to false unless it is set.
     */
    boolean isSelect;

    /**
     * Leaves every field null and isSelect false until setters fill them in.
     */
    public MainDevice() {
    }

    /**
     * Arguments are assigned in the same order as the field declarations, with isSelect last, so
     * callers must pass the strings in that exact order.
     */
    public MainDevice(String family_id, String host_code, String nickname, String device_type, String device_small_type,
                      String device_address, String long_address, String device_id, String floor_id, String room_id,
                      String camera_pwd, String state, boolean isSelect) {
        this.family_id = family_id;
        this.host_code = host_code;
        this.nickname = nickname;
        this.device_type = device_type;
        this.device_small_type = device_small_type;
        this.device_address = device_address;
        this.long_address = long_address;
        this.device_id = device_id;
        this.floor_id = floor_id;
        this.room_id = room_id;
        this.camera_pwd = camera_pwd;
        this.state = state;
        this.isSelect = isSelect;
    }

    public String getLong_address() {
        return long_address;
    }

    public void setLong_address(String long_address) {
        this.long_address = long_address;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public String getHost_code() {
        return host_code;
    }

    public void setHost_code(String host_code) {
        this.host_code = host_code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_small_type() {
        return device_small_type;
    }

    public void setDevice_small_type(String device_small_type) {
        this.device_small_type = device_small_type;
    }

    public String getDevice_address() {
        return device_address;
    }

    public void setDevice_address(String device_address) {
        this.device_address = device_address;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(String floor_id) {
        this.floor_id = floor_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getCamera_pwd() {
        return camera_pwd;
    }

    public void setCamera_pwd(String camera_pwd) {
        this.camera_pwd = camera_pwd;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
