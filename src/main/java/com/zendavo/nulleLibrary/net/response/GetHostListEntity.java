/*
 * Holds a host list reply: one DataBean per host, with four strings that are stored raw and
 * decrypted by HeAES.decrypt on every getter call.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

import java.util.List;

public class GetHostListEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class for one host entry.
     */
    public static class DataBean {

        private String bind_id;
        private String host_id;
        private String host_name;
        private String device_count;

        public String getBind_id() {
            return HeAES.decrypt(bind_id);
        }

        public void setBind_id(String bind_id) {
            this.bind_id = bind_id;
        }

        public String getHost_id() {
            return HeAES.decrypt(host_id);
        }

        public void setHost_id(String host_id) {
            this.host_id = host_id;
        }

        public String getHost_name() {
            return HeAES.decrypt(host_name);
        }

        public void setHost_name(String host_name) {
            this.host_name = host_name;
        }

        /**
         * device_count is held and returned as a String; a caller that needs a number has to parse
         * the decrypted result itself.
         */
        public String getDevice_count() {
            return HeAES.decrypt(device_count);
        }

        public void setDevice_count(String device_count) {
            this.device_count = device_count;
        }
    }
}
