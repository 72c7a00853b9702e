/*
 * Keeps the LeChange token as ciphertext and decrypts it with HeAES on every call to getLc_token,
 * so the setter must be given the encrypted form the server sends.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

/**
 * Reply with the LeChange camera token, decrypted when read.
 */
public class GetLCTokenEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String lc_token;

        public String getLc_token() {
            return HeAES.decrypt(lc_token);
        }

        public void setLc_token(String lc_token) {
            this.lc_token = lc_token;
        }
    }
}
