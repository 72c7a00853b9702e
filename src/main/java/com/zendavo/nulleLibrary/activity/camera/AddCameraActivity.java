/*
 * Shows the screen for choosing how to add a camera. One row opens AddWLCameraActivity directly.
 * The two other rows first request a camera token from the server and pass it as an intent extra
 * to AddYSCameraActivity or AddLCCameraActivity. Both requests run asynchronously through Retrofit
 * callbacks. An answer code of -2 makes setToken refresh the app's access token and then repeat
 * the same request, and a network failure shows an error dialog instead of opening a screen.
 */
package com.zendavo.nulleLibrary.activity.camera;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.module.wl.bean.LcTokenResultEntity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.GetEZTokenHeader;
import com.zendavo.nulleLibrary.net.response.GetEZTokenEntity;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These row views are assigned in initView, and initData attaches this activity as their click
     * listener, so initView has to run before initData.
     */
    private RelativeLayout rl_back;
    private RelativeLayout rl_wl;
    private RelativeLayout rl_ys;
    private RelativeLayout rl_lc;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.add_camere_activity);

        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        rl_wl = findViewById(R.id.rl_wl);
        rl_ys = findViewById(R.id.rl_ys);
        rl_lc = findViewById(R.id.rl_lc);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        rl_wl.setOnClickListener(this);
        rl_ys.setOnClickListener(this);
        rl_lc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row is matched by its view id. Clicks on any other view fall through every branch
        // and do nothing.
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_wl) {
            startActivity(new Intent(ct,AddWLCameraActivity.class));
        } else if (id == R.id.rl_ys) {
            getEZToken();
        } else if (id == R.id.rl_lc) {
            getLCToken();
        }
    }

    /**
     * 获取萤石token
     */
    private void getEZToken() {
        // The family id is read from shared preferences with an empty default and goes into the
        // request header built by GetEZTokenHeader.
        String familyId = SP_Utils.getString("familyId","");
        ApiService.newInstance(ct).getEZToken(new GetEZTokenHeader(ct,familyId)).enqueue(new Callback<GetEZTokenEntity>() {
            @Override
            public void onResponse(Call<GetEZTokenEntity> call, Response<GetEZTokenEntity> response) {
                // Responses whose HTTP status is not successful are dropped without any message.
                // Only a successful response has its body code checked.
                if (response.isSuccessful()){
                    GetEZTokenEntity ezTokenEntity = response.body();
                    // The numeric body code picks the next step. 1 opens the add screen with the
                    // token, 10015 opens the service screen, -2 refreshes and retries, and any
                    // other code is handed to MsgType for display.
                    if (ezTokenEntity.getCode() == 1){
                        String ezToken = ezTokenEntity.getData().getEz_token();
                        // The token travels only as the "ezToken" string extra. It is not stored
                        // here.
                        startActivity(new Intent(ct,AddYSCameraActivity.class).putExtra("ezToken",ezToken));

                    }else if (ezTokenEntity.getCode() == 10015){
                        //预览服务未开通
                        startActivity(new Intent(ct,OpenYSServiceActivity.class));


                    }else if (ezTokenEntity.getCode() == -2){
                        //refreshToken
                        setToken(1);

                    }else {
                        MsgType.showMsg(ct,ezTokenEntity.getCode());

                    }
                }
            }

            @Override
            public void onFailure(Call<GetEZTokenEntity> call, Throwable t) {
                // A transport failure, such as no connection, ends here with the generic
                // network-error dialog and no retry.
                TongDialog.showDialog(getResources().getString(R.string.net_err),ct);
            }
        });
    }


    /**
     * 获取乐橙TOKEN
     */
    private void getLCToken() {
        // This request takes no family header, unlike the EZ request, and its answer carries the
        // code as a string instead of an int.
        ApiService.newInstance(ct).lcOpenToken().enqueue(new Callback<LcTokenResultEntity>() {
            @Override
            public void onResponse(Call<LcTokenResultEntity> call, Response<LcTokenResultEntity> response) {
                if (response.isSuccessful()){
                    LcTokenResultEntity lcTokenEntity = response.body();
                    // The code is a string here, so it is compared as text. Code "-2" refreshes
                    // the access token and repeats the request. Any other non-"1" value goes
                    // through Integer.valueOf, which throws NumberFormatException if the code is
                    // not numeric.
                    if ("1".equals(lcTokenEntity.getCode())){
                        String lcToken = lcTokenEntity.getData().getLc_token();
                        // The LC token reaches the next screen only as the "lcToken" string extra.
                        startActivity(new Intent(ct,AddLCCameraActivity.class).putExtra("lcToken",lcToken));
                    }else if ("-2".equals(lcTokenEntity.getCode())){
                        //refreshToken
                        setToken(2);
                    }else {
                        MsgType.showMsg(ct,Integer.valueOf(lcTokenEntity.getCode()));
                    }
                }
            }

            @Override
            public void onFailure(Call<LcTokenResultEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err),ct);
            }
        });
    }





    /**
     * refreshToken
     */
    private void setToken(final int count) {
        // When the refresh succeeds, count 1 repeats the EZ token request and count 2 the LC one.
        // A second -2 answer starts another refresh. If the refresh fails, a network-error dialog
        // is shown and nothing is retried.
        new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                // After a successful refresh, any count other than 1 or 2 matches no case, so
                // nothing is requested again.
                switch (count){

                    case 1:
                        getEZToken();
                        break;
                    case 2:
                        getLCToken();
                        break;
                }

            }

            @Override
            public void onFailed(int code) {
                TongDialog.showDialog(getResources().getString(R.string.net_err),ct);
            }
        }).refreshAccessToken();
    }


}
