// Stand-in (stubs/) for Huawei's HMSAgent kit result-code callback.
package com.zendavo.msgpush.huaweipushmsg.agent.common.handler;

public interface ICallbackCode {
    void onResult(int rst);
}
