/*
 * Sends only the inherited signed fields, with no request values of its own.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

public class RequestHeader extends HttpHeaderAccess {

    public RequestHeader(Context context) {
        super(context);
    }
}
