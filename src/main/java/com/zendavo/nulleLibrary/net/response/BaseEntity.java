package com.zendavo.nulleLibrary.net.response;

/**
 * Common part of every reply: code (1 = success, -2 = token expired, -3 = signed out, 10010 = the
 * local data version is stale) and msg. Both are plain; the entities decrypt their own data.
 */
public class BaseEntity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
