/*
 * Lets the user request an SMS verification code and submit it to open a service for the family
 * stored under "familyId" in preferences, then moves to AddYSCameraActivity with the returned
 * token in the "ezToken" extra. onClick sends each button to smsCode or opeEZService, and each of
 * these makes an asynchronous Retrofit call whose reply code decides what follows. A reply of -2
 * goes through setToken, which refreshes the access token and repeats the call that failed. A
 * successful send starts a MyCount countdown that keeps the request button disabled, and onDestroy
 * cancels it.
 */
package com.zendavo.nulleLibrary.activity.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavo.nulleLibrary.R;
import com.zendavo.nulleLibrary.activity.BaseActivity;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.RefreshTokenHelper;
import com.zendavo.nulleLibrary.net.head.OpenEZServiceHeader;
import com.zendavo.nulleLibrary.net.head.SmsCodeHeader;
import com.zendavo.nulleLibrary.net.response.OpenEZServiceEntity;
import com.zendavo.nulleLibrary.net.response.SmsCodeEntity;
import com.zendavo.nulleLibrary.utils.MsgType;
import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.nulleLibrary.utils.TitleUtils;
import com.zendavo.nulleLibrary.utils.TongDialog;
import com.zendavo.nulleLibrary.zxing.view.ErrorDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenYSServiceActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rl_back;
    TextView tv_open;
    TextView tv_getmsm;
    EditText et_yzm;
    /**
     * Overwritten by each failed or failed1 call, so it holds only the latest dialog's builder.
     */
    private ErrorDialog.Builder errbuilder;
    /**
     * Null until a send succeeds; cancelled and replaced on every later successful send.
     */
    private MyCount mc;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.open_ysservice_activity);
        TitleUtils.setStatusTextColor(true, this);
    }

    @Override
    public void initView() {
        // These lookups must come before initData, which attaches listeners to the same views.
        rl_back = findViewById(R.id.rl_back);
        tv_open = findViewById(R.id.tv_open);
        tv_getmsm = findViewById(R.id.tv_getmsm);
        et_yzm = findViewById(R.id.et_yzm);
    }

    @Override
    public void initData() {
        rl_back.setOnClickListener(this);
        tv_open.setOnClickListener(this);
        tv_getmsm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_back) {
            finish();
        } else if (i == R.id.tv_open) {
            // Trimming makes whitespace-only input count as empty, so only the prompt dialog
            // appears.
            String yzm = et_yzm.getText().toString().trim();
            if (!TextUtils.isEmpty(yzm)){
                opeEZService(yzm);
            }else {
                failed("请输入验证码");
            }
        } else if (i == R.id.tv_getmsm) {
            smsCode();
        }
    }

    private void smsCode() {
        // Without a stored familyId the header is built with the empty string.
        String familyId = SP_Utils.getString("familyId", "");
        SmsCodeHeader header = new SmsCodeHeader(ct, familyId);
        ApiService.newInstance(ct).smsCode(header).enqueue(new Callback<SmsCodeEntity>() {
            @Override
            public void onResponse(Call<SmsCodeEntity> call, Response<SmsCodeEntity> response) {
                if (response.isSuccessful()) {
                    SmsCodeEntity entity = response.body();
                    // 1 starts the resend countdown, -2 refreshes the token and repeats this
                    // request, and other codes go to MsgType. An unsuccessful HTTP reply produces
                    // no message at all.
                    if (1==entity.getCode()){
                        failed("发送成功");
                        // Stops any running countdown so only one timer updates the button label.
                        if (mc != null) mc.cancel();
                        // 90000 ms counted in 1000 ms steps, so the button stays disabled for
                        // about 90 seconds.
                        mc = new MyCount(90000, 1000);
                        tv_getmsm.setEnabled(false);
                        mc.start();
                    }else if (-2==entity.getCode()){
                        setToken("", 1);
                    }else {
                        MsgType.showMsg(ct,entity.getCode());
                    }

                }
            }

            @Override
            public void onFailure(Call<SmsCodeEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
    }

    private void opeEZService(String code) {
        String familyId = SP_Utils.getString("familyId", "");
        OpenEZServiceHeader header = new OpenEZServiceHeader(ct,familyId,code);
        ApiService.newInstance(ct).opeEZService(header).enqueue(new Callback<OpenEZServiceEntity>() {
            @Override
            public void onResponse(Call<OpenEZServiceEntity> call, Response<OpenEZServiceEntity> response) {
                if (response.isSuccessful()) {
                    OpenEZServiceEntity entity = response.body();
                    // Unlike the other service activity, the token is only carried to the next
                    // screen through the dialog, with no other store.
                    if (1==entity.getCode()){
                       String token = entity.getData().getEz_token();
                        failed1(token,"开通成功");
                    }else if (-2==entity.getCode()){
                        // The same code is kept for the repeated call after the token refresh.
                        setToken(code, 2);
                    }else {
                        MsgType.showMsg(ct,entity.getCode());
                    }

                }
            }

            @Override
            public void onFailure(Call<OpenEZServiceEntity> call, Throwable t) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);
            }
        });
    }


    /**
     * After a successful refresh, retryRequest 1 repeats smsCode and 2 repeats opeEZService with
     * code. Each repeated call that returns -2 starts yet another refresh.
     */
    private void setToken(String code, final int retryRequest) {
        RefreshTokenHelper helper = new RefreshTokenHelper(ct, new RefreshTokenHelper.RefreshCallback() {
            @Override
            public void onSuccess() {
                switch (retryRequest) {
                    case 1:
                        smsCode();
                        break;
                    case 2:
                        opeEZService(code);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFailed(int code) {
                TongDialog.showDialog(getResources().getString(R.string.net_err), ct);

            }
        });
        helper.refreshAccessToken();
    }


    /**
     * Plain dialog with one dismiss button, shown both for the empty-input prompt and after a code
     * is sent.
     */
    private void failed(String msg) {
        errbuilder = new ErrorDialog.Builder(ct);
        errbuilder.setTitle(msg);
        errbuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which){
                dialog.dismiss();
            }
        });
        errbuilder.create().show();
    }

    /**
     * Tapping the button dismisses the dialog and then opens AddYSCameraActivity. The current
     * activity is not finished, so going back returns here.
     */
    private void failed1(final String token, String msg) {
        errbuilder = new ErrorDialog.Builder(ct);
        errbuilder.setTitle(msg);
        errbuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which){
                dialog.dismiss();
                startActivity(new Intent(ct,AddYSCameraActivity.class).putExtra("ezToken",token));
            }
        });
        errbuilder.create().show();
    }

    @Override
    protected void onDestroy() {
        // Keeps the timer from calling onTick or onFinish on views of a destroyed activity.
        if (mc != null) mc.cancel();
        super.onDestroy();
    }

    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            // Restores the request label and re-enables the button that smsCode disabled.
            tv_getmsm.setText("点击获取开通萤石服务验证码");
            tv_getmsm.setEnabled(true);
        }

        //计时过程显示
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 12999 ms left shows 12.
            tv_getmsm.setText(millisUntilFinished / 1000 + "秒后可再次获取验证码");
        }

    }
}
