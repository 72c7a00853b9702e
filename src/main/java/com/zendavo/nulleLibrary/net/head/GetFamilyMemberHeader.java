/*
 * Sends only the inherited nonce, timestamp, type, user code and token.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

public class GetFamilyMemberHeader extends HttpHeaderAccess {

    public GetFamilyMemberHeader(Context context) {
        super(context);
    }
}
