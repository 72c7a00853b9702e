/*
 * Checks a remote endpoint for a newer app version and, when one exists, offers a confirm dialog
 * whose button starts and binds a download service. checkUpdate optionally shows a waiting dialog
 * and enqueues an asynchronous request. The callback dismisses that dialog, stores the response in
 * mUpdate and, for code 1, runs onFinshCheck. onFinshCheck asks haveNew to compare the local
 * version code with the server version, then shows either the update dialog or the "latest"
 * dialog. The isShow flag set at construction decides whether the waiting, "latest" and failure
 * dialogs appear; the update dialog is shown regardless of it.
 */
package com.zendavo.nulleLibrary.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;

import com.zendavo.nulleLibrary.interf.ICallbackResult;
import com.zendavo.nulleLibrary.net.ApiService;
import com.zendavo.nulleLibrary.net.ApiUpdateService;
import com.zendavo.nulleLibrary.net.response.ApkUpdateEntity;
import com.zendavo.nulleLibrary.service.DownloadService;

import net.tellazo.widget.dialog.LoadingDailog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateManager {
    private Context mContext;
    /**
     * When false the check runs silently: no waiting, "latest" or failure dialog, and only an
     * available update is announced.
     */
    private boolean isShow = false;

    private ApiService apiService;
    private ApkUpdateEntity mUpdate;

    public UpdateManager(Context context, boolean isShow) {
        mContext = context;
        this.isShow = isShow;
    }

    /**
     * Returns false until a response has been stored; otherwise parses the server version string
     * as an int and compares it with the local version code. For example, local 12 and server "13"
     * give true, while local 13 and server "13" give false. A non-numeric version string makes
     * Integer.valueOf throw NumberFormatException.
     */
    public boolean haveNew(Context context) {
        if (mUpdate == null) return false;
        else if (TDevice.getVersionCode(context) < Integer.valueOf(mUpdate.getData().getVersion()))
            return true;
        return false;

    }

    /**
     * 检测软件更新
     */
    public void checkUpdate() {
        if (isShow)
            showCheckDialog();
        // The local version code is sent as a decimal string with a fixed second argument; enqueue
        // is asynchronous, so this method returns before any dialog reacts to the result.
        ApiUpdateService.newInstance(mContext)
                .update(TDevice.getVersionCode(mContext) + "", "44305")
                .enqueue(mCheckUpdateHandle);
    }

    private Callback<ApkUpdateEntity> mCheckUpdateHandle = new Callback<ApkUpdateEntity>() {
        @Override
        public void onResponse(Call<ApkUpdateEntity> call, Response<ApkUpdateEntity> response) {
            // Both callbacks dismiss the waiting dialog first; hideCheckDialog does nothing if
            // that dialog was never created.
            hideCheckDialog();
            if (response.isSuccessful()) {
                mUpdate = response.body();
                // Only code 1 leads to onFinshCheck; any other code, or a non-2xx HTTP response,
                // shows nothing even when isShow is true.
                if (mUpdate.getCode() == 1) {
                    onFinshCheck();
                }
            }
        }

        @Override
        public void onFailure(Call<ApkUpdateEntity> call, Throwable t) {
            hideCheckDialog();
            if (isShow)
                showFaileDialog();
        }
    };

    /**
     * 检测完成后
     */
    private void onFinshCheck() {
        // 是否有新版本
        if (haveNew(mContext)) {
            showUpdateInfo();
        } else if (isShow) {
            showLatestDialog();
        }
    }

    private LoadingDailog _waitDialog;

    /**
     * 打开等待对话框
     */
    private void showCheckDialog() {
        // The dialog is created on first use and reused by later checks on this manager.
        if (_waitDialog == null) {
            _waitDialog = new LoadingDailog(mContext);
            _waitDialog.setMessage("正在获取新版本信息...");
        }
        _waitDialog.show();
    }

    /**
     * 关闭等待对话框
     */
    private void hideCheckDialog() {
        if (_waitDialog != null) {
            _waitDialog.dismiss();
        }
    }

    /**
     * 显示版本信息
     */
    private void showUpdateInfo() {
        if (mUpdate == null)
            return;

        // The confirm action passes the server-provided url and name to openDownLoadService.
        AlertDialog.Builder builder = DialogHelp.getConfirmDialog(mContext, mUpdate.getData().getLog(),
                (dialog, which) -> openDownLoadService(mContext,
                        mUpdate.getData().getUrl(),
                        mUpdate.getData().getName()));
        builder.setTitle("发现新版本");
        builder.show();
    }

    /**
     * 已经是最新版本
     */
    private void showLatestDialog() {
        DialogHelp.getMessageDialog(mContext, "已经是新版本了").show();
    }

    /**
     * 检测更新失败
     */
    private void showFaileDialog() {
        DialogHelp.getMessageDialog(mContext, "网络异常，无法获取新版本信息").show();
    }

    /**
     * 后台下载最新版本
     *
     * @param context
     * @param url
     * @param title
     */
    public static void openDownLoadService(Context context, String url, String title) {
        // The callback handed to the binder has an empty body, so download results are not
        // reported back here.
        final ICallbackResult callback = new ICallbackResult() {

            @Override
            public void OnBackResult(Object s) {
            }
        };
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                binder.addCallback(callback);
                binder.start();
                // Unbinding right after start is possible because the service was also started
                // with startService, and a started service keeps running after its clients unbind.
                context.unbindService(this);
            }
        };

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("title", title);
        // startService comes before bindService so the service outlives the short binding; the url
        // and title travel as intent extras under the keys above.
        context.startService(intent);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

}
