/*
 * Adds nothing to AppCompatActivity except the nested PermissionRunnable, which pairs one
 * permission request with the callbacks for its outcome.
 */
package com.zendavo.huiyilibrary.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Activity基类。子类自己设置布局；BaseFragment的权限申请使用这里的PermissionRunnable。
 */
public class BaseActivity extends AppCompatActivity {

    public static class PermissionRunnable {
        /**
         * 授权成功后回调的Runnable
         */
        final Runnable grantedRunnable;
        /**
         * 授权失败后回调的Runnable
         */
        final Runnable deniedRunnable;
        /**
         * 权限组
         */
        final String[] permissions;
        /**
         * 权限说明，申请权限时可接受窗口展示前提示用户
         */
        final String reason;

        /**
         * Package-private, so only code in this package can build one; every field is final and
         * set only here.
         */
        PermissionRunnable(Runnable grantedRunnable, Runnable deniedRunnable, String[] permissions, String reason) {
            this.deniedRunnable = deniedRunnable;
            this.grantedRunnable = grantedRunnable;
            this.permissions = permissions;
            this.reason = reason;
        }
    }
}
