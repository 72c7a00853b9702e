package com.zendavo.nulleLibrary.module.wl.bean;

/**
 * Common part of the meeting-room API's replies: code comes as text ("1" = success) and msg.
 */
public class BaseEntity {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
