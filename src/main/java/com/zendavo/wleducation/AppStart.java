/*
 * Shows the welcome fragment, then after SPLASH_TIME (2000 ms) runs redirectTo on the main-thread
 * handler. redirectTo opens the next screen from the saved login state and closes this one.
 */
package com.zendavo.wleducation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zendavo.nulleLibrary.utils.SP_Utils;
import com.zendavo.wleducation.base.BaseActivity;
import com.zendavo.wleducation.databinding.AppStartBinding;
import com.zendavo.wleducation.module.login.ui.LoginActivity;
import com.zendavo.wleducation.module.wlmain.dining.ui.AdminDiningActivity;

/**
 * 启动页：显示欢迎页后按保存的登录状态跳转（未登录到登录页，食堂管理员到食堂统计，其余到主页）
 */
public class AppStart extends BaseActivity<AppStartBinding> {

    /** 欢迎页停留时间（毫秒） */
    public static final long SPLASH_TIME = 2000;

    /**
     * Kept as one instance so that onDestroy removes exactly the callback that init posted.
     */
    private final Runnable redirectTask = this::redirectTo;

    @Override
    protected int getLayoutId() {
        return R.layout.app_start;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        replaceFragment(R.id.fl_container, new AppStartFragment());
        getHandler().postDelayed(redirectTask, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        // Without this, leaving the splash early would still open the next screen when the delay
        // ends.
        getHandler().removeCallbacks(redirectTask);
        super.onDestroy();
    }

    private void redirectTo() {
        Intent intent;
        if (TextUtils.isEmpty(SP_Utils.getString("usercode", ""))) {
            intent = new Intent(this, LoginActivity.class);
        } else if (SP_Utils.getBoolean("admin", false)) {
            intent = new Intent(this, AdminDiningActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing keeps the splash out of the back stack.
        finish();
    }
}
