// Stand-in (stubs/) for the Kookong infrared code library (com.hzy.tvmao), not served: its answer callback.
package com.hzy.tvmao.interf;

public interface IRequestResult<T> {
    void onSuccess(String msg, T result);

    void onFail(Integer code, String msg);
}
