package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

/**
 * Reply to opening the EZVIZ camera service: its token, decrypted when read.
 */
public class OpenEZServiceEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String ez_token;

        public String getEz_token() {
            return HeAES.decrypt(ez_token);
        }

        public void setEz_token(String ez_token) {
            this.ez_token = ez_token;
        }
    }
}
