// Stand-in (stubs/) for xUtils 2 (com.lidroid.xutils, not served): the answer of a request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
