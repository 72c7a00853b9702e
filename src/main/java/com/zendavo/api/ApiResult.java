/*
 * Holds a decoded API reply as code, payload and message, where code 0 means success and a null
 * message gives a fixed fallback text.
 */
package com.zendavo.api;

/**
 * api请求结果的封装
 */
public class ApiResult<T> {
    public int code;
    public T data;
    public String msg;

    public final boolean isSuccessful() {
        return code == 0;
    }

    public final String errorMsg() {
        return msg != null ? msg : "UnKnow Error!";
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
