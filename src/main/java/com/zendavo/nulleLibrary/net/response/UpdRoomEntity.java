/*
 * Carries the room returned after a room update: its name, icon and data_version. Each is stored
 * raw and passed through HeAES.decrypt on every getter call.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class UpdRoomEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * data_version is a String here too; nothing in this class converts it, so a caller
         * comparing versions has to parse the decoded text itself.
         */
        private String data_version;
        private String room_ico;
        private String room_name;

        public String getRoom_name() {
            return HeAES.decrypt(room_name);
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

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
