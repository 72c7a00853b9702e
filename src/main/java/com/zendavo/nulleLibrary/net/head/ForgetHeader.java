/*
 * Builds the forgotten-password request header on LoginHttpHeader, without the stored access
 * token. Phone, password and code are kept in plain form and are signed with MD5.
 */
package com.zendavo.nulleLibrary.net.head;

import com.zendavo.nulleLibrary.utils.Md5;
import com.zendavo.nulleLibrary.utils.MyAES;

public class ForgetHeader extends LoginHttpHeader {

    private static final String TAG = "LoginHeader";

    private String tel;
    private String pwd;
    private String code;

    public ForgetHeader(String tel, String pwd, String code) {
        setTel(tel);
        setPwd(pwd);
        setCode(code);
    }

    /**
     * The signed text uses the encrypted getter values in the order code, pwd, tel, with a fixed
     * suffix after tel, for example "code=<enc code>&pwd=<enc pwd>&tel=<enc tel>123456", before
     * hashing.
     */
    @Override
    public String calculateSign() {
        Md5 md5 = new Md5();
        return md5.getMD5ofStr(String.format("code=%s&pwd=%s&tel=%s123456", getCode(), getPwd(), getTel()));
    }

    public String getTel() {
        return MyAES.encrypt(tel);
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPwd() {
        return MyAES.encrypt(pwd);
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCode() {
        return MyAES.encrypt(code);
    }

    public void setCode(String code) {
        this.code = code;
    }
}
