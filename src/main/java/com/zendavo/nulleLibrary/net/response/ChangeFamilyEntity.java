/*
 * Keeps both camera tokens exactly as received and decrypts each one with HeAES only inside its
 * getter, so every read decrypts again while the stored fields stay ciphertext.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

/**
 * Reply to entering another family: its camera tokens, decrypted when read.
 */
public class ChangeFamilyEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String ez_token;
        private String lc_token;

        public String getEz_token() {
            return HeAES.decrypt(ez_token);
        }

        /**
         * Stores its argument unchanged; pass the encrypted form, since the getter decrypts it.
         */
        public void setEz_token(String ez_token) {
            this.ez_token = ez_token;
        }

        public String getLc_token() {
            return HeAES.decrypt(lc_token);
        }

        public void setLc_token(String lc_token) {
            this.lc_token = lc_token;
        }
    }
}
