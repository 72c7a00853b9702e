// Stand-in (stubs/) for Huawei's HMSAgent kit entry (vendor push service, not to be had here):
// init keeps the application; getToken answers that HMS is not available.
package com.zendavo.msgpush.huaweipushmsg.agent;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zendavo.msgpush.huaweipushmsg.agent.common.CallbackCodeRunnable;
import com.zendavo.msgpush.huaweipushmsg.agent.common.HMSAgentLog;
import com.zendavo.msgpush.huaweipushmsg.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** HMS is not installed on this device. */
    public static final int AGENT_NOT_AVAILABLE = -1000;

    private static Application application;

    public static boolean init(Application app) {
        application = app;
        HMSAgentLog.d("init");
        return true;
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            new Handler(Looper.getMainLooper()).post(new CallbackCodeRunnable(handler, AGENT_NOT_AVAILABLE));
        }
    }
}
