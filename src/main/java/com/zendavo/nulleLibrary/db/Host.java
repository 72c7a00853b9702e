/*
 * Stores one gateway of a family as a LitePal row, keyed by the family it belongs to; the
 * four-argument constructor sets every field, and they are then only read, as there are no
 * setters.
 */
package com.zendavo.nulleLibrary.db;

import org.litepal.crud.DataSupport;

/**
 * 网关 (LitePal table Host).
 */
public class Host extends DataSupport {
    private String family_id;
    private String host_code;
    private String host_name;
    private String host_type;

    /**
     * LitePal creates objects through a no-argument constructor when it loads rows.
     */
    public Host() {
    }

    public Host(String family_id, String host_code, String host_name, String host_type) {
        this.family_id = family_id;
        this.host_code = host_code;
        this.host_name = host_name;
        this.host_type = host_type;
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getHost_code() {
        return host_code;
    }

    public String getHost_name() {
        return host_name;
    }

    public String getHost_type() {
        return host_type;
    }
}
