// Stand-in (stubs/) for Huawei's HMSAgent kit log helper.
package com.zendavo.msgpush.huaweipushmsg.agent.common;

import android.util.Log;

public final class HMSAgentLog {
    public static void d(String msg) {
        Log.d("HMSAgent", msg);
    }
}
