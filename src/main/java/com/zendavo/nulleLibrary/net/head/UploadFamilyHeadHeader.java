/*
 * Request header adding no fields: it only passes the Context to HttpHeaderAccess.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

public class UploadFamilyHeadHeader extends HttpHeaderAccess {
    public UploadFamilyHeadHeader(Context context) {
        super(context);
    }
}
