/*
 * Response base with an int code and one string that is decrypted on read; it does not extend
 * BaseEntity.
 */
package com.zendavo.nulleLibrary.net.response;

import com.zendavo.nulleLibrary.utils.HeAES;

public class BaseEntity2 {

    private int code;
    private String family_data_version;

    /**
     * code is a plain int and is returned as stored, without HeAES.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Decrypts on every call; setFamily_data_version stores its argument unchanged.
     */
    public String getFamily_data_version() {
        return HeAES.decrypt(family_data_version);
    }

    public void setFamily_data_version(String family_data_version) {
        this.family_data_version = family_data_version;
    }
}
