/*
 * Request header adding one host code to the HttpHeaderAccess fields; the code is stored plain and
 * encrypted only when read.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class TimeServiceHead extends HttpHeaderAccess {
    private String hostCode;

    public TimeServiceHead(Context context, String hostCode) {
        super(context);
        setHostCode(hostCode);
    }

    /**
     * Each call runs MyAES.encrypt on the current value.
     */
    public String getHostCode() {
        return MyAES.encrypt(hostCode);
    }

    public void setHostCode(String hostCode) {
        this.hostCode = hostCode;
    }
}
