/*
 * Holds the blaster's remotes as a list with one DataBean per remote, whose five string fields are
 * stored and returned unchanged; nothing is decrypted, and the list stays null until setData is
 * called.
 */
package com.zendavo.nulleLibrary.net.response;

import java.util.List;

/**
 * Plain reply listing the remotes stored for an infrared blaster.
 */
public class ReadInfraredEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One stored remote.
     */
    public static class DataBean {
        private String itId;
        private String itType;
        private String itName;
        private String itBrand;
        /**
         * Kept as one opaque string; this class neither splits nor checks it.
         */
        private String itCodePack;

        public String getItId() {
            return itId;
        }

        public void setItId(String itId) {
            this.itId = itId;
        }

        public String getItType() {
            return itType;
        }

        public void setItType(String itType) {
            this.itType = itType;
        }

        public String getItName() {
            return itName;
        }

        public void setItName(String itName) {
            this.itName = itName;
        }

        public String getItBrand() {
            return itBrand;
        }

        public void setItBrand(String itBrand) {
            this.itBrand = itBrand;
        }

        public String getItCodePack() {
            return itCodePack;
        }

        public void setItCodePack(String itCodePack) {
            this.itCodePack = itCodePack;
        }
    }
}
