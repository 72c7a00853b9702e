/*
 * Holds the reply to adding a room: one DataBean with four strings, each stored as received and
 * decrypted by HeAES.decrypt whenever its getter runs.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class AddRoomEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class; the setters never transform their input, so only the getters touch
     * HeAES.
     */
    public static class DataBean {

        private String room_id;
        private String room_name;
        private String room_ico;
        private String data_version;

        public String getRoom_id() {
            return HeAES.decrypt(room_id);
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getRoom_name() {
            return HeAES.decrypt(room_name);
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        /**
         * room_ico is decrypted like the name and id; the getter gives back whatever string
         * HeAES.decrypt yields, with no further handling.
         */
        public String getRoom_ico() {
            return HeAES.decrypt(room_ico);
        }

        public void setRoom_ico(String room_ico) {
            this.room_ico = room_ico;
        }

        public String getData_version() {
            return HeAES.decrypt(data_version);
        }

        public void setData_version(String data_version) {
            this.data_version = data_version;
        }
    }
}
