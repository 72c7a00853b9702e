/*
 * Sends only the inherited signed fields and adds no parameters.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

public class OftenDeviceHeader extends HttpHeaderAccess {


    public OftenDeviceHeader(Context context) {
        super(context);
    }
}
