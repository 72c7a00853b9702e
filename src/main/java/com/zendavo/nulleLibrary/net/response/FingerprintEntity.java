/*
 * Holds a lock's fingerprints as a list of DataBeans, each pairing a slot position with a name;
 * both are strings returned as received, with no decryption.
 */
package com.zendavo.nulleLibrary.net.response;

import java.util.List;

/**
 * Plain reply with the named fingerprints of a door lock.
 */
public class FingerprintEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * position stays a string; callers parse it if they need a number.
         */
        private String position;
        private String name;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
