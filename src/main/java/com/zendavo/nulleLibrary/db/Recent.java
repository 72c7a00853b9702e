/*
 * Counts how often a device, named by its long address, was used within a family, stored as a
 * LitePal row; the constructor sets the count and this class only reads it back.
 */
package com.zendavo.nulleLibrary.db;

import org.litepal.crud.DataSupport;

/**
 * 最近使用 (LitePal table Recent): how often a device (long address) was used.
 */
public class Recent extends DataSupport {
    private String family_id;
    private String long_address;
    private int count;

    public Recent() {
    }

    public Recent(String family_id, String long_address, int count) {
        this.family_id = family_id;
        this.long_address = long_address;
        this.count = count;
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getLong_address() {
        return long_address;
    }

    public int getCount() {
        return count;
    }
}
