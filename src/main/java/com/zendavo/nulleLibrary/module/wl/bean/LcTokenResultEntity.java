/*
 * Response wrapper carrying a single lc_token string inside data. data is null until setData or
 * deserialization fills it, so callers must check it before reading the token.
 */
package com.zendavo.nulleLibrary.module.wl.bean;

public class LcTokenResultEntity extends BaseEntity {

    private LcTokenResult data;

    public LcTokenResult getData() {
        return data;
    }

    public void setData(LcTokenResult data) {
        this.data = data;
    }

    public class LcTokenResult {

        private String lc_token;

        public String getLc_token() {
            return lc_token;
        }

        public void setLc_token(String lc_token) {
            this.lc_token = lc_token;
        }
    }

}
