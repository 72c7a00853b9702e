/*
 * Holds a device list reply: data holds one DataBean per device, and each of its four strings is
 * stored as received and decrypted by HeAES.decrypt when its getter runs.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

import java.util.List;

public class GetDeviceListEntity extends BaseEntity {

    /**
     * List of devices; null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class; its setters never transform their input, and each getter decrypts again
     * on every call.
     */
    public static class DataBean {

        private String device_bind_id;
        private String host_code;
        private String device_type;
        private String device_address;

        public String getDevice_bind_id() {
            return HeAES.decrypt(device_bind_id);
        }

        public void setDevice_bind_id(String device_bind_id) {
            this.device_bind_id = device_bind_id;
        }

        public String getHost_code() {
            return HeAES.decrypt(host_code);
        }

        public void setHost_code(String host_code) {
            this.host_code = host_code;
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
    }
}
