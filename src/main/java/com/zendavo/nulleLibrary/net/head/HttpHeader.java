/*
 * Base of the signed access headers. On construction it takes a fresh nonce and timestamp from
 * NetWorkUtil and fixes the type to "0". All three are kept in plain form and are exposed only
 * through getters that pass them through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import com.zendavo.nulleLibrary.utils.MyAES;
import com.zendavo.nulleLibrary.utils.NetWorkUtil;

public abstract class HttpHeader {

    protected static final String TAG = "HttpHeader";

    private String none;
    private String timestamp;
    private String type;

    /**
     * Nonce and timestamp are captured once here, so a reused instance repeats them unless the
     * setters are called.
     */
    public HttpHeader() {
        setNone(NetWorkUtil.getNonce());
        setTimestamp(NetWorkUtil.getTimestamp());
        setType("0");
    }

    public String getNone() {
        return MyAES.encrypt(none);
    }

    public String getTimestamp() {
        return MyAES.encrypt(timestamp);
    }

    public String getType() {
        return MyAES.encrypt(type);
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setNone(String none) {
        this.none = none;
    }

    public void setType(String type) {
        this.type = type;
    }
}
