/*
 * Holds a watch id and user id for a header object derived from HttpHeaderAccess; values are
 * stored as given and returned through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class AuthorizationHeader extends HttpHeaderAccess {

    public String getWatchId() {
        return MyAES.encrypt(watchId);
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    private String watchId;

    public String getUserId() {
        return MyAES.encrypt(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    public AuthorizationHeader(Context context, String watchId, String userId) {
        super(context);
        // Setting userId before watchId does not affect the result, since each setter writes only
        // its own field.
        setUserId(userId);
        setWatchId(watchId);
    }
}
