/*
 * Holds the reply to adding a floor: one DataBean with three strings that are stored as set and
 * passed through HeAES.decrypt on every getter call.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class AddFloorEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each getter decrypts again on every call; callers that read a field often can keep the
     * returned value themselves.
     */
    public static class DataBean {

        private String floor_id;
        private String floor_name;
        private String data_version;

        public String getFloor_id() {
            return HeAES.decrypt(floor_id);
        }

        public void setFloor_id(String floor_id) {
            this.floor_id = floor_id;
        }

        public String getFloor_name() {
            return HeAES.decrypt(floor_name);
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }

        public String getData_version() {
            return HeAES.decrypt(data_version);
        }

        public void setData_version(String data_version) {
            this.data_version = data_version;
        }
    }
}
