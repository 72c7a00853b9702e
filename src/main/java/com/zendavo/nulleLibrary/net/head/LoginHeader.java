/*
 * Login request header built on LoginHttpHeader. Phone, password and push ID are stored in plain
 * form, and calculateSign hashes their encrypted forms with MD5.
 */
package com.zendavo.nulleLibrary.net.head;

import android.text.TextUtils;

import com.zendavo.nulleLibrary.utils.Md5;
import com.zendavo.nulleLibrary.utils.MyAES;

public class LoginHeader extends LoginHttpHeader {

    private static final String TAG = "LoginHeader";
    private String userPhone;
    private String userPass;
    private String cid;

    /**
     * @param usePhone 手机
     * @param usePsd   密码
     * @param cid      推送ID
     */
    public LoginHeader(String usePhone, String usePsd, String cid) {
        setUsePhone(usePhone);
        setUsePsd(usePsd);
        setCid(cid);
    }

    @Override
    public String calculateSign() {
        // A null or empty cid is replaced by "0" and stored in the field, so from then on getCid
        // returns the encrypted "0", also after calculateSign has returned.
        if (TextUtils.isEmpty(cid)) {
            setCid("0");
        }
        Md5 md5 = new Md5();
        // For example, with phone p, password w and no cid, the hashed text is "cid=<enc
        // 0>&userPass=<enc w>&userPhone=<enc p>123456".
        return md5.getMD5ofStr(String.format("cid=%s&userPass=%s&userPhone=%s123456", getCid(), getUsePsd(), getUsePhone()));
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
        return MyAES.encrypt(cid);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
