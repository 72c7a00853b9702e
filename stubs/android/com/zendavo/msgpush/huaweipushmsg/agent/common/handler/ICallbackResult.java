// Stand-in (stubs/) for Huawei's HMSAgent kit result callback.
package com.zendavo.msgpush.huaweipushmsg.agent.common.handler;

public interface ICallbackResult<R> {
    void onResult(int rst, R result);
}
