package com.zendavo.huiyilibrary.entity;

/**
 * The envelope every answer of the server shares: code 1 means success, msg is shown otherwise.
 */
public class BaseEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
