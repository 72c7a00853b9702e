/*
 * Models a response that lists device groups: each DataBean pairs a classify_name with the
 * OftenDeviceInfoBean entries under it. String getters return HeAES.decrypt of the stored value,
 * while the list getters return the stored list itself, so its elements are decoded only when
 * their own getters are read.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

import java.util.List;

public class OftenDeviceEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String classify_name;
        private List<OftenDeviceInfoBean> oftenDeviceInfo;

        public String getClassify_name() {
            return HeAES.decrypt(classify_name);
        }

        public void setClassify_name(String classify_name) {
            this.classify_name = classify_name;
        }

        public List<OftenDeviceInfoBean> getOftenDeviceInfo() {
            return oftenDeviceInfo;
        }

        public void setOftenDeviceInfo(List<OftenDeviceInfoBean> oftenDeviceInfo) {
            this.oftenDeviceInfo = oftenDeviceInfo;
        }

        /**
         * Each entry carries only device_type, which is decoded on every read, like the group
         * name.
         */
        public static class OftenDeviceInfoBean {
            private String device_type;

            public String getDevice_type() {
                return HeAES.decrypt(device_type);
            }

            public void setDevice_type(String device_type) {
                this.device_type = device_type;
            }
        }
    }
}
