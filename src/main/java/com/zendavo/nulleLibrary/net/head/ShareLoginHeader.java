/*
 * Holds third-party login values: user ID, head, sex, nick and third type. It extends neither
 * header base, so it has no nonce, timestamp or sign of its own. Each getter returns its field
 * passed through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import com.zendavo.nulleLibrary.utils.MyAES;

public class ShareLoginHeader {

    private String uId;
    private String head;
    private String sex;
    private String nick;
    private String thirdType;

    /**
     * Each argument is stored as given, and nothing is encrypted until a getter is called.
     */
    public ShareLoginHeader(String uId, String head, String sex, String nick, String thirdType) {
        setuId(uId);
        setHead(head);
        setSex(sex);
        setNick(nick);
        setThirdType(thirdType);
    }

    public String getuId() {
        return MyAES.encrypt(uId);
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getHead() {
        return MyAES.encrypt(head);
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSex() {
        return MyAES.encrypt(sex);
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNick() {
        return MyAES.encrypt(nick);
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getThirdType() {
        return MyAES.encrypt(thirdType);
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }
}
