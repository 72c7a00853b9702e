/*
 * Receives push-service callbacks, of which only the client-id and message-data callbacks do
 * anything. A new client id is logged and handed to SP_Utils.saveString under the key "cid". An
 * incoming transmit message is only logged. The pid, online-state and command-result callbacks are
 * empty.
 */
package com.zendavo.nulleLibrary.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zendavo.nulleLibrary.utils.SP_Utils;

public class GeTuiIntentService extends GTIntentService {
    private static final String TGA = "GeTuiIntentService";
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TGA, "onReceiveClientId -> " + "clientid = " + clientid);
        SP_Utils.saveString("cid", clientid);

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Log.e(TGA, "onReceiveMessageData: gtTransmitMessage" + gtTransmitMessage);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }


}
