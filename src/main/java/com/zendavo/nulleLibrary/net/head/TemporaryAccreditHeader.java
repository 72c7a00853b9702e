/*
 * Request header carrying a lock address, a start time and a valid time, each kept as plain text
 * and returned through MyAES.encrypt by its getter.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class TemporaryAccreditHeader extends HttpHeaderAccess {
    private String lockAddress;
    private String startingTime;
    private String validTime;

    /**
     * The Context goes to HttpHeaderAccess first, then the setters store the three values, so a
     * later setter call changes what the getters return.
     */
    public TemporaryAccreditHeader(Context context, String lockAddress, String startingTime, String validTime) {
        super(context);
        setLockAddress(lockAddress);
        setStartingTime(startingTime);
        setValidTime(validTime);
    }

    public String getLockAddress() {
        return MyAES.encrypt(lockAddress);
    }

    public void setLockAddress(String lockAddress) {
        this.lockAddress = lockAddress;
    }

    public String getStartingTime() {
        return MyAES.encrypt(startingTime);
    }

    public void setStartingTime(String startingTime) {
        this.startingTime = startingTime;
    }

    public String getValidTime() {
        return MyAES.encrypt(validTime);
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
