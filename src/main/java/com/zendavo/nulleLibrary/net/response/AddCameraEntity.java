/*
 * Holds the reply to adding a camera: one DataBean under data, on top of whatever BaseEntity
 * declares. DataBean keeps its seven strings exactly as the setters receive them and runs
 * HeAES.decrypt inside every getter. Decryption therefore happens only when a field is read, and
 * reading the same field twice decrypts it twice because nothing is cached. No setter encrypts, so
 * a value passed in is only ever read back through HeAES.decrypt.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class AddCameraEntity extends BaseEntity {

    /**
     * A single object, not a list; it stays null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing AddCameraEntity.
     */
    public static class DataBean {

        private String data_version;
        private String host_code;
        private String nickname;
        private String device_type;
        private String device_address;
        private String device_id;
        private String camera_pwd;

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

        public String getNickname() {
            return HeAES.decrypt(nickname);
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getDevice_type() {
            return HeAES.decrypt(device_type);
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getDevice_address() {
            return HeAES.decrypt(device_address);
        }

        public void setDevice_address(String device_address) {
            this.device_address = device_address;
        }

        public String getDevice_id() {
            return HeAES.decrypt(device_id);
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        /**
         * camera_pwd takes the same HeAES.decrypt path as every other field here; no getter in
         * this bean returns the stored string unchanged.
         */
        public String getCamera_pwd() {
            return HeAES.decrypt(camera_pwd);
        }

        public void setCamera_pwd(String camera_pwd) {
            this.camera_pwd = camera_pwd;
        }
    }
}
