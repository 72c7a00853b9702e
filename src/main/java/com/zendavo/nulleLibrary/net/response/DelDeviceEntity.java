package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

/**
 * Reply to deleting a device: the family's new data version, decrypted when read.
 */
public class DelDeviceEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String data_version;

        public String getData_version() {
            return HeAES.decrypt(data_version);
        }

        public void setData_version(String data_version) {
            this.data_version = data_version;
        }
    }
}
