/*
 * Registration request header on LoginHttpHeader. Phone, password, push ID and verification code
 * are stored in plain form, and calculateSign hashes their encrypted forms with MD5.
 */
package com.zendavo.nulleLibrary.net.head;

import android.text.TextUtils;

import com.zendavo.nulleLibrary.utils.Md5;
import com.zendavo.nulleLibrary.utils.MyAES;

public class RegisterHeader extends LoginHttpHeader {

    private static final String TAG = "LoginHeader";

    private String userPhone;
    private String userPass;
    private String code;
    private String cId;

    /**
     * @param usePhone 手机
     * @param usePsd   密码
     * @param cid      推送ID
     * @param code     验证码
     */
    public RegisterHeader(String usePhone, String usePsd, String cid, String code) {
        setUsePhone(usePhone);
        setUsePsd(usePsd);
        setCid(cid);
        setCode(code);
    }

    @Override
    public String calculateSign() {
        // A null or empty cId is replaced by "0" and kept in the field, so every later getCid call
        // returns the encrypted "0".
        if (TextUtils.isEmpty(cId)) {
            setCid("0");
        }
        Md5 md5 = new Md5();
        // The keys appear in the order cId, code, userPass, userPhone, with the fixed suffix after
        // the phone, for example "cId=<enc 0>&code=<enc c>&userPass=<enc w>&userPhone=<enc
        // p>123456".
        return md5.getMD5ofStr(String.format("cId=%s&code=%s&userPass=%s&userPhone=%s123456", getCid(), getCode(), getUsePsd(), getUsePhone()));
    }

    public String getUsePhone() {
        return MyAES.encrypt(userPhone);
    }

    public String getUsePsd() {
        return MyAES.encrypt(userPass);
    }

    public void setUsePhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUsePsd(String userPass) {
        this.userPass = userPass;
    }

    public String getCid() {
        return MyAES.encrypt(cId);
    }

    public void setCid(String cid) {
        this.cId = cid;
    }

    public String getCode() {
        return MyAES.encrypt(code);
    }

    public void setCode(String code) {
        this.code = code;
    }
}
