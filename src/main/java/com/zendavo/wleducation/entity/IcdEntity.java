package com.zendavo.wleducation.entity;

/**
 * Answer of user/send/msg (SMS verification code sent): only the code and message are read.
 */
public class IcdEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
