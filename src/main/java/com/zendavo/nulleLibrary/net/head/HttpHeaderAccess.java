/*
 * Extends HttpHeader with the user code and access token read from SP_Utils storage, and builds
 * the request signature from them.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.Md5;
import com.zendavo.nulleLibrary.utils.MyAES;
import com.zendavo.nulleLibrary.utils.SP_Utils;

public abstract class HttpHeaderAccess extends HttpHeader {

    private String code;
    private String access_token;

    public HttpHeaderAccess(Context context) {
        super();
        // When no "usercode" is stored, code is null; a missing "accessToken" becomes the empty
        // string.
        code = SP_Utils.getString("usercode", null);
        access_token = SP_Utils.getString("accessToken", "");
    }

    /**
     * Hashes, with no separators, the plain token, the plain code, then the nonce and timestamp
     * obtained by passing their encrypted getters through MyAES.decrypt, then the literal
     * "0123456". A null code is concatenated as the text "null".
     */
    public String getSign() {
        Md5 md5 = new Md5();
        return md5.getMD5ofStr(String.format(access_token + code + MyAES.decrypt(getNone()) + MyAES.decrypt(getTimestamp()) + "0123456"));
    }

    public String getCode() {
        return MyAES.encrypt(code);
    }

    public String getAccess_token() {
        return MyAES.encrypt(access_token);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
