package com.zendavo.prorepair.base;

/**
 * 接口返回数据的基类: {code, msg, data}，code为1表示成功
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
