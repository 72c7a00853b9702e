/*
 * Adds a single field, the lock address, to the signed access header. The raw address stays in the
 * field, and getLockAddress returns it passed through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class FingerprintRecordsHeader extends HttpHeaderAccess {

    private String lockAddress;

    public FingerprintRecordsHeader(Context context, String lockAddress) {
        super(context);
        setLockAddress(lockAddress);
    }

    public String getLockAddress() {
        return MyAES.encrypt(lockAddress);
    }

    public void setLockAddress(String lockAddress) {
        this.lockAddress = lockAddress;
    }
}
