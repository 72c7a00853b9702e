/*
 * Screen that, on init, stores a passed user id, opens the gateway TCP link on the network
 * executor and fetches an lc token, which it saves in preferences. Its click handler is bound
 * through the layout's handler variable. It routes to meeting-room setup when no room info exists
 * yet, otherwise straight to the main screen, or it opens Wi‑Fi setting. Returning from room setup
 * with RESULT_OK under request code 1 then opens the main screen, so both device-manager paths end
 * there.
 */
package com.zendavo.nulleLibrary.module.wl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.MainActivity;
import com.zendavo.nulleLibrary.activity.room.MeetRoomActivity;
import com.zendavo.nulleLibrary.activity.wifisetting.WIFIActivity;
import com.zendavo.nulleLibrary.databinding.ActivityDeviceManagerBinding;
import com.zendavo.nulleLibrary.module.wl.base.BaseActivity;
import com.zendavo.nulleLibrary.module.wl.bean.Data;
import com.zendavo.nulleLibrary.module.wl.bean.LcTokenResultEntity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.nettytools.NettyClientManager;
import com.zendavo.nulleLibrary.utils.AppExecutors;
import com.zendavo.nulleLibrary.utils.Constants;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//设备管理
public class DeviceManagerActivity extends BaseActivity<ActivityDeviceManagerBinding> {


    @Override
    public void init(Bundle savedInstanceState) {
        mBinding.setHandler(this);
        // The userId extra is stored as usercode only when it is non-empty, so a launch without it
        // keeps the previously saved value; OkHttpUtils reads usercode on every request to add the
        // userId header.
        String userId = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(userId)) {
            SP_Utils.saveString("usercode", userId);
        }
        // The gateway link is opened for the stored user, as LoginActivity does after its login.
        AppExecutors.getInstance().networkIO().execute(() -> NettyClientManager.manager().connect(Constants.TCP_URL));

        // Runs after the save above, and the interceptor reads usercode at request time, so the
        // token request carries the new userId header.
        getLcToken();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manager;
    }


    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.tv_device_manager) {
            // With no meeting room info, room setup runs first as request 1 and onActivityResult
            // continues to the main screen; otherwise the main screen opens directly.
            if (Data.getMeetRoomInfo()==null) {
                intent.setClass(DeviceManagerActivity.this, MeetRoomActivity.class);
                startActivityForResult(intent,1);

            }else{
                intent.setClass(DeviceManagerActivity.this, MainActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.tv_wifi_setting) {
            intent.setClass(DeviceManagerActivity.this, WIFIActivity.class);
            startActivity(intent);
        } else if (id == R.id.img_return) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 with RESULT_OK continues; a cancelled room setup leaves the user on this
        // screen.
        if(requestCode==1 && resultCode == RESULT_OK){
            startActivity(new Intent(this,MainActivity.class));
        }

    }

    private void getLcToken() {
        showLoadingDialog();
        ApiService.newInstance(this).lcOpenToken().enqueue(new Callback<LcTokenResultEntity>() {
            @Override
            public void onResponse(Call<LcTokenResultEntity> call, Response<LcTokenResultEntity> response) {
                if (response.isSuccessful()) {
                    // A code of "1" means success and the token is saved as lcToken; any other
                    // code is converted to an int and passed to MsgType.showMsg.
                    if ("1".equals(response.body().getCode())) {
                        dismissLoadingDialog();
                        SP_Utils.saveString("lcToken", response.body().getData().getLc_token());
                    } else {
                        MsgType.showMsg(getApplication(), Integer.valueOf(response.body().getCode()));
                    }
                }
                // This dismissal also covers non-2xx and error-code responses, so the success
                // branch's earlier dismiss is a repeat; onFailure does the same for call failures.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<LcTokenResultEntity> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }


}
