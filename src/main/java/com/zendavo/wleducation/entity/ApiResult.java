/*
 * Generic holder for a server answer: a status code, a message and a typed data payload, read and
 * written through plain getters and setters.
 */
package com.zendavo.wleducation.entity;

/**
 * 服务器返回：{code, msg, data}，code 为 1 表示成功
 */
public class ApiResult<T> {

    private int code;

    private String msg;

    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
