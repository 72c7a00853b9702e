/*
 * Settings screen that shows the cache size, clears the cache after confirmation, opens the
 * feedback and password screens, and logs out. Clicks arrive through the layout handler at
 * onClick, which branches on the view id. Logout calls the server first and, only after a
 * successful HTTP response, resets the stored login values, finishes the activities tracked by
 * AppManager and opens LoginActivity. On a network failure the user stays logged in and sees a
 * toast.
 */
package com.zendavo.wleducation.module.my.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.AppManager;
import com.zendavo.wleducation.MyApplication;
import com.zendavo.wleducation.R;
import com.zendavo.wleducation.api.ApiService;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.ActivityMoreSettingBinding;
import com.zendavo.wleducation.entity.ApiResult;
import com.zendavo.wleducation.module.login.ui.LoginActivity;
import com.zendavo.wleducation.utils.CacheUtils;
import com.zendavo.wleducation.utils.ToastUtils;
import com.zendavo.wleducation.utils.UIHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreSettingActivity extends BaseActivity<ActivityMoreSettingBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mBinding.setHandler(this);

        // The size is computed once here and refreshed only after a successful clear.
        mBinding.tvCache.setText(CacheUtils.getCacheSize(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("清除缓存");
                builder.setMessage("清除缓存会导致下载内容删除,是否确定?");
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                // Only a true result from clearCache refreshes the size and shows the toast; a
                // false result just closes the dialog with no message.
                builder.setPositiveButton("确定", (dialog, which) -> {
                    if (CacheUtils.clearCache(MyApplication.getContext())) {
                        mBinding.tvCache.setText(CacheUtils.getCacheSize(getApplication()));
                        ToastUtils.getInstanc(getBaseContext()).showToast("清除缓存成功");
                    }
                });
                builder.show();
                break;
            case R.id.rlFeedback:
                UIHelper.showFeedback(this);
                break;
            case R.id.tv_out_login:
                logingout();
                break;
            case R.id.rl_edit_password:
                UIHelper.showEditPassword(this);
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }

    }

    private void logingout() {
        showLoadingDialog();
        ApiService.newInstance(this).logout(SP_Utils.getString("usercode", ""))
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        // Any successful HTTP reply counts as logged out; the body's code is not
                        // checked, so the local session is cleared whatever the server reports.
                        if (response.isSuccessful()) {
                            // The keys are overwritten with empty or false values rather than
                            // removed. Code that reads usercode with an empty default, as this
                            // class does, then finds no user.
                            SP_Utils.saveString("usercode", "");
                            SP_Utils.saveString("lcToken", "");
                            SP_Utils.saveString("role", "");
                            SP_Utils.saveString("rongyun", "");
                            SP_Utils.saveBoolean("admin", false);
                            SP_Utils.saveString("unit", "");
                            // Tracked activities are finished first, and then the login screen is
                            // started from the base context.
                            AppManager.getAppManager().finishAllActivity();
                            Intent intent = new Intent(getBaseContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // A network failure leaves the stored login values untouched.
                        dismissLoadingDialog();
                        ToastUtils.getInstanc(getBaseContext()).showToast("服务器异常!");
                    }
                });
    }
}
