// Stand-in (stubs/) for Huawei's HMSAgent kit connect callback.
package com.zendavo.msgpush.huaweipushmsg.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

public interface IClientConnectCallback {
    void onConnect(int rst, HuaweiApiClient client);
}
