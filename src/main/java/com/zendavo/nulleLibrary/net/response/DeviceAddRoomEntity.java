/*
 * Holds the reply to adding a device to a room: one DataBean with nine strings. Every getter calls
 * HeAES.decrypt on its field and every setter stores its argument untouched, so the fields always
 * hold the raw received strings. The first seven fields match AddCameraEntity's DataBean;
 * device_small_type and short_address are the extra two.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class DeviceAddRoomEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class; getters run HeAES.decrypt on each call and keep no decrypted copy.
     */
    public static class DataBean {

        private String data_version;
        private String host_code;
        private String device_id;
        private String device_address;
        private String device_type;
        private String nickname;
        private String camera_pwd;
        private String device_small_type;
        private String short_address;

        /**
         * The two extra fields have their accessors first, but they behave the same as the others:
         * raw on write, decrypted on read.
         */
        public String getDevice_small_type() {
            return HeAES.decrypt(device_small_type);
        }

        public void setDevice_small_type(String device_small_type) {
            this.device_small_type = device_small_type;
        }

        public String getShort_address() {
            return HeAES.decrypt(short_address);
        }

        public void setShort_address(String short_address) {
            this.short_address = short_address;
        }

        public String getData_version() {
            return HeAES.decrypt(data_version);
        }

        public void setData_version(String data_version) {
            this.data_version = data_version;
        }

        public String getHost_code() {
            return HeAES.decrypt(host_code);
        }

        public void setHost_code(String host_code) {
            this.host_code = host_code;
        }

        public String getDevice_id() {
            return HeAES.decrypt(device_id);
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_address() {
            return HeAES.decrypt(device_address);
        }

        public void setDevice_address(String device_address) {
            this.device_address = device_address;
        }

        public String getDevice_type() {
            return HeAES.decrypt(device_type);
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getNickname() {
            return HeAES.decrypt(nickname);
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Decrypted on read like the rest of this bean.
         */
        public String getCamera_pwd() {
            return HeAES.decrypt(camera_pwd);
        }

        public void setCamera_pwd(String camera_pwd) {
            this.camera_pwd = camera_pwd;
        }
    }
}
