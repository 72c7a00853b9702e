/*
 * Builds a fingerprint request header for one lock. Lock address, index and name are kept in plain
 * form, and each getter returns its value through MyAES.encrypt; the inherited fields and getSign
 * come from HttpHeaderAccess.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class FingerprintHeader extends HttpHeaderAccess {

    private String lockAddress;
    private String index;
    private String name;

    public FingerprintHeader(Context context, String lockAddress, String index, String name) {
        // Runs before the setters, so the inherited nonce and timestamp already exist.
        super(context);
        setLockAddress(lockAddress);
        setIndex(index);
        setName(name);
    }

    public String getLockAddress() {
        return MyAES.encrypt(lockAddress);
    }

    public void setLockAddress(String lockAddress) {
        this.lockAddress = lockAddress;
    }

    public String getIndex() {
        return MyAES.encrypt(index);
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return MyAES.encrypt(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
