/*
 * Builds each debug log line by appending the return code to the prefix given at construction, so
 * prefix "conn:" with code 0 logs "conn:0".
 */
package com.zendavo.msgpush.huaweipushmsg.agent.common;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * 默认的检测连接结果的回调，仅打印log
 *
 */
public class EmptyConnectCallback implements IClientConnectCallback {
    private String msgPre;

    public EmptyConnectCallback(String msgPre) {
        this.msgPre = msgPre;
    }

    @Override
    public void onConnect(int rtnCode, HuaweiApiClient client) {
        HMSAgentLog.d(msgPre + rtnCode);
    }
}
