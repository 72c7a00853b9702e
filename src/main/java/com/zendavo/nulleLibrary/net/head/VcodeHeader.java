/*
 * Request header for tel and ptype built on HttpHeader rather than HttpHeaderAccess, so its
 * constructor takes no Context; each getter returns its stored plain value through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import com.zendavo.nulleLibrary.utils.MyAES;

public class VcodeHeader extends HttpHeader {
    /**
     * 手机号
     * 验证码类型
     */
    private String tel;
    private String ptype;

    public VcodeHeader(String tel, String ptype) {
        setTel(tel);
        setPtype(ptype);
    }

    public String getTel() {
        return MyAES.encrypt(tel);
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPtype() {
        return MyAES.encrypt(ptype);
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }
}
