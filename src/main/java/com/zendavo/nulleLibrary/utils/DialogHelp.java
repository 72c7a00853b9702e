/*
 * Returns configured AlertDialog builders rather than shown dialogs, so callers can add more
 * before calling show().
 */
package com.zendavo.nulleLibrary.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 对话框辅助类
 */
public class DialogHelp {

    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        // With a null listener, the 确定 button only dismisses the dialog.
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // Only 确定 runs the caller's listener. 取消 just dismisses the dialog.
        return new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", null);
    }
}
