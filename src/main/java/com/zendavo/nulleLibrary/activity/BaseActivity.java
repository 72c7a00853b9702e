/*
 * Keeps a registry entry in AppManager for each live activity, owns one loading dialog per
 * activity, and runs an action only once runtime permissions are in place. processWithPermission
 * either runs the action at once or parks it in permissionRunnable and requests the permissions.
 * onRequestPermissionsResult then runs the parked action only if every result came back granted. A
 * second request made before the first answer replaces the parked action, so only one is ever
 * pending.
 */
package com.zendavo.nulleLibrary.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zendavo.nulleLibrary.utils.AppManager;

import net.tellazo.widget.dialog.LoadingDailog;

/**
 * 所有Activity的基类: onCreate calls setContentLayout, initView and initData in that order.
 * ct is the activity itself (public: helpers holding an activity read it). The loading dialog
 * may be shown or dismissed from any thread.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Context ct;

    private LoadingDailog mLoadingDialog;

    private static final int PERMISSION_REQUEST = 0x100;
    private Runnable permissionRunnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ct = this;
        AppManager.getAppManager().addActivity(this);
        // The dialog is built before setContentLayout runs, so subclasses may show it from
        // initView or initData.
        mLoadingDialog = new LoadingDailog(this);
        mLoadingDialog.setMessage("请稍后");
        setContentLayout();
        initView();
        initData();
    }

    public abstract void setContentLayout();

    public abstract void initView();

    public abstract void initData();

    public void showLoadingDialog() {
        runOnUiThread(() -> {
            // The dialog is not shown once the activity is finishing, because its window may
            // already be going away.
            if (!isFinishing()) mLoadingDialog.show();
        });
    }

    public void showLoadingDialog(String message) {
        runOnUiThread(() -> {
            mLoadingDialog.setMessage(message);
            if (!isFinishing()) mLoadingDialog.show();
        });
    }

    public void dismissLoadingDialog() {
        runOnUiThread(() -> {
            if (mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
        });
    }

    /**
     * 有权限时执行runnable, 否则先申请权限, 全部授予后执行
     */
    protected void processWithPermission(Runnable runnable, String[] permissions) {
        boolean granted = true;
        // Below API 23 permissions are granted at install, so granted stays true and the action
        // runs at once. On newer versions one missing permission is enough to request the whole
        // array again, for example the second of two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            runnable.run();
        } else {
            permissionRunnable = runnable;
            requestPermissions(permissions, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes, or answers that arrive with nothing parked, are passed
        // over.
        if (requestCode != PERMISSION_REQUEST || permissionRunnable == null) {
            return;
        }
        // An empty result array means the request was cancelled, so the parked action is dropped
        // without running.
        if (grantResults.length == 0) {
            permissionRunnable = null;
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionRunnable = null;
                return;
            }
        }
        // The field is cleared before running, so the action may itself call processWithPermission
        // and park a new action without that action being wiped.
        Runnable runnable = permissionRunnable;
        permissionRunnable = null;
        runnable.run();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        if (mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
