/*
 * Holds the reply to binding a phone: one Data object with six strings, including access and
 * refresh values. Each is stored as received and decrypted by HeAES.decrypt inside its getter, so
 * the field keeps the received string and only the returned value is decrypted. Reading a getter
 * twice decrypts twice.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class BindPhoneEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner (non-static) class, so by Java rules each instance is tied to an enclosing
     * BindPhoneEntity and cannot be created without one.
     */
    public class Data {

        private String id;
        private String current_family_id;
        private String current_family_data_version;
        private String ez_token;
        private String access;
        private String refresh;

        public String getId() {
            return HeAES.decrypt(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCurrent_family_id() {
            return HeAES.decrypt(current_family_id);
        }

        public void setCurrent_family_id(String current_family_id) {
            this.current_family_id = current_family_id;
        }

        public String getCurrent_family_data_version() {
            return HeAES.decrypt(current_family_data_version);
        }

        public void setCurrent_family_data_version(String current_family_data_version) {
            this.current_family_data_version = current_family_data_version;
        }

        public String getEz_token() {
            return HeAES.decrypt(ez_token);
        }

        public void setEz_token(String ez_token) {
            this.ez_token = ez_token;
        }

        /**
         * access and refresh follow the same pattern as the ids: stored unchanged, decrypted on
         * each read.
         */
        public String getAccess() {
            return HeAES.decrypt(access);
        }

        public void setAccess(String access) {
            this.access = access;
        }

        public String getRefresh() {
            return HeAES.decrypt(refresh);
        }

        public void setRefresh(String refresh) {
            this.refresh = refresh;
        }
    }
}
