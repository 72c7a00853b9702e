/*
 * Receives callbacks from the GeTui push SDK. When a client ID arrives, it is saved under "cid"
 * and, if a usercode is stored, sent to the server with updCid. Success is logged only when the
 * body's code is 1, and failures are ignored without retry. Transmitted messages are only logged;
 * the remaining callbacks are empty.
 */
package com.zendavo.wleducation.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.utils.SP_Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */

public class GeTuiIntentService extends GTIntentService {

    private static final String TGA = "GeTuiIntentService";

    public GeTuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, final String clientid) {
        Log.e(TGA, "onReceiveClientId -> " + "clientid = " + clientid);
        // Saved before the login check, so the latest cid is kept locally even when no user is
        // logged in and no server update happens.
        SP_Utils.saveString("cid", clientid);
        // Logging out stores an empty usercode; with none stored the server update is skipped.
        String usercode = SP_Utils.getString("usercode", null);
        if (!TextUtils.isEmpty(usercode)) {
            // 已登录时把新的 cid 同步给服务器
            ApiService.newInstance(this).updCid(usercode, clientid).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    // A body code of 1 means the server accepted the update; other codes are
                    // silently ignored.
                    if (response.isSuccessful() && response.body().getCode() == 1) {
                        Timber.i("update cid success. cid:" + clientid);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Only logs the message object; no payload is parsed or displayed.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 透传消息
        Log.e(TGA, "onReceiveMessageData: " + "gtTransmitMessage" + msg);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // cid 离线上线通知
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // 各种事件处理回执
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

}
