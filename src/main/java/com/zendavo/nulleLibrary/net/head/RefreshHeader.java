/*
 * Token-refresh header built on LoginHttpHeader. It holds the refresh token passed in, plus the
 * user code and access token read from SP_Utils, each returned through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.Md5;
import com.zendavo.nulleLibrary.utils.MyAES;
import com.zendavo.nulleLibrary.utils.SP_Utils;

public class RefreshHeader extends LoginHttpHeader {

    private String refresh_token;
    private String code;
    private String access_token;

    public RefreshHeader(Context context, String refresh_token) {
        setToken(refresh_token);
        // Unlike HttpHeaderAccess, a missing "usercode" becomes the empty string here, not null.
        setCode(SP_Utils.getString("usercode", ""));
        setAccess_token(SP_Utils.getString("accessToken", ""));
    }

    @Override
    public String calculateSign() {
        Md5 md5 = new Md5();
        return md5.getMD5ofStr(String.format("refresh_token=%s123456", getToken()));
    }

    public String getCode() {
        return MyAES.encrypt(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return MyAES.encrypt(refresh_token);
    }

    public void setToken(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getAccess_token() {
        return MyAES.encrypt(access_token);
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
