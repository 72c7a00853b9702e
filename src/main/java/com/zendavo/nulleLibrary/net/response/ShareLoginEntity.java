/*
 * Wraps the data block of a share login response, with the same token and family fields as the
 * login response plus a status field. Every getter in Data returns HeAES.decrypt of the raw stored
 * value, and the setters store what they are given untouched.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class ShareLoginEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so every instance is tied to an enclosing ShareLoginEntity
     * and can only be constructed through one, unlike the static DataBean classes in the other
     * responses.
     */
    public class Data {
        private String access;
        private String current_family_data_version;
        private String current_family_id;
        private String ez_token;
        private String id;
        private String refresh;
        /**
         * status is decoded like the rest, so any check on it has to use getStatus() rather than
         * the raw field.
         */
        private String status;

        public String getStatus() {
            return HeAES.decrypt(status);
        }

        public void setStatus(String status) {
            this.status = status;
        }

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
