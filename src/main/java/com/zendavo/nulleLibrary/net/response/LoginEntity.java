/*
 * Holds the data block of a login response. Each DataBean field keeps the value exactly as it was
 * set, and its getter returns HeAES.decrypt of that stored value, so decoding happens on every
 * read rather than once when the object is filled. The outer class only wraps one DataBean next to
 * whatever BaseEntity carries.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class LoginEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Setters and getters are not symmetric: passing a getter's result back into a setter stores
     * the decoded text, and the next get then runs HeAES.decrypt over text that was already
     * decoded.
     */
    public static class DataBean {
        /**
         * access and refresh are read back the same way as every other field here; nothing in this
         * class checks them or caches their decoded form.
         */
        private String access;
        private String current_family_admin;
        private String current_family_data_version;
        private String current_family_id;
        private String ez_token;
        private String id;
        private String lc_token;
        private String refresh;

        public String getId() {
            return HeAES.decrypt(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCurrent_family_admin() {
            return HeAES.decrypt(current_family_admin);
        }

        public void setCurrent_family_admin(String current_family_admin) {
            this.current_family_admin = current_family_admin;
        }

        public String getEz_token() {
            return HeAES.decrypt(ez_token);
        }

        public void setEz_token(String ez_token) {
            this.ez_token = ez_token;
        }

        public String getCurrent_family_data_version() {
            return HeAES.decrypt(current_family_data_version);
        }

        public void setCurrent_family_data_version(String current_family_data_version) {
            this.current_family_data_version = current_family_data_version;
        }

        public String getCurrent_family_id() {
            return HeAES.decrypt(current_family_id);
        }

        public void setCurrent_family_id(String current_family_id) {
            this.current_family_id = current_family_id;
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

        public String getLc_token() {
            return HeAES.decrypt(lc_token);
        }

        public void setLc_token(String lc_token) {
            this.lc_token = lc_token;
        }
    }
}
