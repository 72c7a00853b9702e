/*
 * Resets a forgotten password in two steps. Tapping send code checks the phone field, disables the
 * button and calls sendIcd. A success answer with code 1 starts a 60-second countdown that
 * relabels the button each second and re-enables it at the end; any failure re-enables it at once.
 * Submit checks that phone, code and new password are all filled, shows a loading dialog and calls
 * resetPwd. Code 1 closes the screen; otherwise the server's message or a generic error is shown,
 * and onDestroy cancels the countdown.
 */
package com.zendavo.wleducation.module.login.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityForgetPwdBinding;
import com.zendavo.wleducation.entity.IcdEntity;
import com.zendavo.wleducation.entity.ResetPwdEntity;
import com.zendavo.wleducation.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找回密码：向手机号发送验证码（user/send/msg），凭验证码设置新密码（user/pwd/back）
 */
public class ForgetPwdActivity extends BaseActivity<ActivityForgetPwdBinding> {

    /** 重新获取验证码的等待时间（毫秒） */
    private static final long RESEND_TIME = 60 * 1000;

    private CountDownTimer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Gives the layout this activity as its handler, so its clickable views call onClick.
        mBinding.setHandler(this);
    }

    public void onClick(View v) {
        // Any other view id is ignored.
        switch (v.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_submit:
                resetPwd();
                break;
        }
    }

    private void sendCode() {
        String tel = mBinding.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.getInstanc(this).showToast("请输入手机号");
            return;
        }
        // Disabled before the request so repeat taps cannot send a second code; every failure
        // branch turns it back on.
        mBinding.tvSendCode.setEnabled(false);
        ApiService.newInstance(this).sendIcd(tel).enqueue(new Callback<IcdEntity>() {
            @Override
            public void onResponse(Call<IcdEntity> call, Response<IcdEntity> response) {
                // A 2xx answer whose body code is not 1 counts as a failure, and its msg is shown.
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1) {
                    ToastUtils.getInstanc(getBaseContext()).showToast("验证码已发送");
                    startCountDown();
                } else {
                    mBinding.tvSendCode.setEnabled(true);
                    // With no body, for example on a non-2xx answer, a generic server error is
                    // shown instead.
                    ToastUtils.getInstanc(getBaseContext()).showToast(response.body() == null ? "服务器异常!" : response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<IcdEntity> call, Throwable t) {
                mBinding.tvSendCode.setEnabled(true);
                ToastUtils.getInstanc(getBaseContext()).showToast("服务器异常!");
            }
        });
    }

    private void startCountDown() {
        // Ticks every 1000 ms over 60000 ms, and the button stays disabled until onFinish.
        mTimer = new CountDownTimer(RESEND_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 45300 ms left the label shows 重新获取(45), because integer division
                // drops the fraction.
                mBinding.tvSendCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mBinding.tvSendCode.setText("获取验证码");
                mBinding.tvSendCode.setEnabled(true);
            }
        }.start();
    }

    private void resetPwd() {
        String tel = mBinding.etPhone.getText().toString().trim();
        String code = mBinding.etCode.getText().toString().trim();
        String pwd = mBinding.etNewPwd.getText().toString().trim();
        // Input is trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            ToastUtils.getInstanc(this).showToast("请填写手机号、验证码和新密码");
            return;
        }
        showLoadingDialog();
        ApiService.newInstance(this).resetPwd(tel, code, pwd).enqueue(new Callback<ResetPwdEntity>() {
            @Override
            public void onResponse(Call<ResetPwdEntity> call, Response<ResetPwdEntity> response) {
                // The dialog is closed on every outcome, before the body is checked.
                dismissLoadingDialog();
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.getInstanc(getBaseContext()).showToast("服务器异常!");
                    return;
                }
                if (response.body().getCode() == 1) {
                    ToastUtils.getInstanc(getBaseContext()).showToast("密码已重置，请重新登录");
                    finish();
                } else {
                    ToastUtils.getInstanc(getBaseContext()).showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResetPwdEntity> call, Throwable t) {
                dismissLoadingDialog();
                ToastUtils.getInstanc(getBaseContext()).showToast("服务器异常!");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            // Stops pending ticks so they do not touch the views after the activity is gone.
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
