package com.zendavo.wleducation.entity;

/**
 * 服务器返回的公共部分：code（1 为成功）与 msg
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
