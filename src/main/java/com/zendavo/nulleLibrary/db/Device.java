/*
 * Stores one device record as twelve string fields. Extending LitePal's DataSupport lets it be
 * saved and queried as a table row through inherited methods. Six fields have setters and can
 * change after construction, while the other six have only getters.
 */
package com.zendavo.nulleLibrary.db;

import org.litepal.crud.DataSupport;

/**
 * 设备 (LitePal table Device). device_address is the short (network) address, long_address the
 * "a:b:c:d:e:f:g:h" address, with "_n" appended for channel n of a multi-channel switch. The
 * server's device list names these short_address and device_address, in that order.
 */
public class Device extends DataSupport {
    private String family_id;
    private String host_code;
    private String nickname;
    private String device_type;
    private String device_small_type;
    private String device_address;
    private String long_address;
    private String device_id;
    private String floor_id;
    private String room_id;
    private String camera_pwd;
    private String state;

    /**
     * An argument-free constructor lets LitePal create instances when reading rows back.
     */
    public Device() {
    }

    /**
     * All twelve parameters are Strings, so arguments passed in the wrong order compile without
     * error; keep the order of the field declarations.
     */
    public Device(String family_id, String host_code, String nickname, String device_type, String device_small_type,
                  String device_address, String long_address, String device_id, String floor_id, String room_id,
                  String camera_pwd, String state) {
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
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getHost_code() {
        return host_code;
    }

    /**
     * A setter changes only this object in memory; the stored row changes once the record is saved
     * again.
     */
    public void setHost_code(String host_code) {
        this.host_code = host_code;
    }

    public String getNickname() {
        return nickname;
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

    public String getLong_address() {
        return long_address;
    }

    public void setLong_address(String long_address) {
        this.long_address = long_address;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getFloor_id() {
        return floor_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getCamera_pwd() {
        return camera_pwd;
    }

    public String getState() {
        return state;
    }

    /**
     * There are no value checks; any string, including null, is accepted.
     */
    public void setState(String state) {
        this.state = state;
    }
}
