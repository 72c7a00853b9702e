/*
 * Generic reply that holds an int code, a payload whose type T the caller picks, and a message;
 * the fields are public, so they can be set directly as well as read through the getters.
 */
package com.zendavo.nulleLibrary.entity;

/**
 * Reply of the meeting-room API: code (1 = success), data and msg.
 */
public class ApiResult<T> {
    public int code;
    public T data;
    public String msg;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", date=" + data +
                '}';
    }
}
