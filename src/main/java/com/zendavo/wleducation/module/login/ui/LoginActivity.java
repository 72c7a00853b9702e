/*
 * Signs a user in with phone number and password, stores the returned profile in shared
 * preferences and opens the screen that fits the user's role. The layout's buttons reach onClick
 * through the binding handler set in init. The login button runs login, which checks both fields
 * locally before it queues one asynchronous request. Every path of that request's callback hides
 * the loading dialog first, then either hands the data to saveLogin or shows the server's message.
 */
package com.zendavo.wleducation.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.MainActivity;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityLoginBinding;
import com.zendavo.wleducation.module.login.entity.LoginResultEntity;
import com.zendavo.wleducation.module.wlmain.dining.ui.AdminDiningActivity;
import com.zendavo.wleducation.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录：手机号 + 密码（user/login），保存登录信息后进入主页，食堂管理员进入食堂统计
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    /** 登录类型 */
    private static final String LOGIN_TYPE = "1";
    private static final String DEVICE_TYPE = "android";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Hands this activity to the binding as its handler, which the layout uses to route button
        // clicks to onClick.
        mBinding.setHandler(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }

    private void login() {
        // Both values are trimmed, so input made only of spaces counts as empty and is stopped by
        // the checks below without any request.
        String tel = mBinding.etPhone.getText().toString().trim();
        String pwd = mBinding.etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.getInstanc(this).showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.getInstanc(this).showToast("请输入密码");
            return;
        }
        // The dialog is shown before queuing and dismissed first in both callbacks, so it closes
        // on success, on an error reply and on a network failure.
        showLoadingDialog();
        // The stored "cid" value defaults to an empty string when none has been saved, and is sent
        // as it is.
        ApiService.newInstance(this).login(tel, pwd, LOGIN_TYPE, SP_Utils.getString("cid", ""), DEVICE_TYPE)
                .enqueue(new Callback<LoginResultEntity>() {
                    @Override
                    public void onResponse(Call<LoginResultEntity> call, Response<LoginResultEntity> response) {
                        dismissLoadingDialog();
                        // An HTTP error status and an empty body both end here with one generic
                        // message; only a body whose code is 1 counts as a successful login.
                        if (!response.isSuccessful() || response.body() == null) {
                            ToastUtils.getInstanc(getBaseContext()).showToast("服务器异常!");
                            return;
                        }
                        if (response.body().getCode() == 1) {
                            saveLogin(response.body().getData());
                        } else {
                            ToastUtils.getInstanc(getBaseContext()).showToast(response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResultEntity> call, Throwable t) {
                        dismissLoadingDialog();
                        ToastUtils.getInstanc(getBaseContext()).showToast("服务器异常!");
                    }
                });
    }

    /**
     * 保存其余界面读取的登录信息，再按身份进入
     */
    private void saveLogin(LoginResultEntity.LoginResult user) {
        SP_Utils.saveString("usercode", user.getId());
        SP_Utils.saveString("userName", user.getUserName());
        SP_Utils.saveString("unit", user.getUnit());
        SP_Utils.saveString("control", user.getControl());
        SP_Utils.saveString("role", user.getRole());
        SP_Utils.saveString("rongyun", user.getRytoken());
        // admin is the only value stored as a boolean, and the same flag then decides which screen
        // opens next.
        SP_Utils.saveBoolean("admin", user.isAdmin());
        SP_Utils.saveString("lcToken", user.getLcToken());
        if (user.isAdmin()) {
            startActivity(new Intent(this, AdminDiningActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the login screen from the back stack, so pressing back on the next
        // screen does not come back here.
        finish();
    }
}
