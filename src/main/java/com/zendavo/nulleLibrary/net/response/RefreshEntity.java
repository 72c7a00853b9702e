/*
 * Carries the new access and refresh tokens as ciphertext; each getter decrypts its field with
 * HeAES on every call, so each read repeats the decryption.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

/**
 * Reply to the token refresh: the new access and refresh tokens, decrypted when read.
 */
public class RefreshEntity extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Named Data rather than DataBean, unlike the other replies here.
     */
    public static class Data {
        private String access;
        private String refresh;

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
