package com.zendavo.nulleLibrary.net.head;

/**
 * Fields of binding a phone to a third-party account. The caller passes them already encrypted,
 * so the getters return them as given.
 */
public class BindPhoneHeader {

    private String tel;
    private String uId;
    private String pwd;

    public BindPhoneHeader(String tel, String uId, String pwd) {
        this.tel = tel;
        this.uId = uId;
        this.pwd = pwd;
    }

    public String getTel() {
        return tel;
    }

    public String getuId() {
        return uId;
    }

    public String getPwd() {
        return pwd;
    }
}
